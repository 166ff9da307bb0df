// Stand-in for Google Play Billing.
package com.android.billingclient.api;

/**
 * Unlike Play Billing, which throws on an unset purchase token, this stub's build checks nothing.
 */
public class AcknowledgePurchaseParams {
    String purchaseToken;
    String developerPayload;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            params.developerPayload = developerPayload;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
