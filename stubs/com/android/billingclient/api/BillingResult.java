// Stand-in for Google Play Billing: the result of a billing call.
package com.android.billingclient.api;

public class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Always empty, while the real result returns the debug message its builder set.
     */
    public String getDebugMessage() {
        return "";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
