// Stand-in for Google Play Billing's client: no store here. It connects, supports every feature and knows
// any product asked for; every purchase is answered unpaid (user cancelled) unless a test itself has set
// that product paid with setPaid. The purchase history holds the paid purchases. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final Set<String> paidSkus = new HashSet<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: purchases of this product are paid from now on. */
    public static void setPaid(String sku) {
        paidSkus.add(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * Setup succeeds every time and onBillingServiceDisconnected is never called here, whereas the
     * real client can fail setup or lose the service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        main.post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.skusList) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.skuType).toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            detailsListener.onSkuDetailsResponse(result(OK), details);
        });
    }

    /**
     * No purchase screen is shown and the activity is unused, while the real client opens Google
     * Play's purchase UI.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.d(TAG, "launchBillingFlow " + sku);
        if (!paidSkus.contains(sku)) {
            main.post(() -> listener.onPurchasesUpdated(result(USER_CANCELED), null));
            return result(OK);
        }
        try {
            String json = new JSONObject().put("productId", sku).put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 1).toString();
            // A name-based UUID of the JSON, not a signature from Google Play's key, so it will
            // not verify against the app's public key.
            String signature = UUID.nameUUIDFromBytes(json.getBytes()).toString();
            history.add(new PurchaseHistoryRecord(json, signature));
            Purchase purchase = new Purchase(json, signature);
            main.post(() -> listener.onPurchasesUpdated(result(OK), Collections.singletonList(purchase)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Log.d(TAG, "acknowledge " + params.purchaseToken + " " + params.developerPayload);
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Log.d(TAG, "consume " + params.purchaseToken + " " + params.developerPayload);
        main.post(() -> consumeListener.onConsumeResponse(result(OK), params.purchaseToken));
    }

    /**
     * skuType is ignored and every recorded purchase comes back, whereas the real client returns
     * only purchases of that type.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(OK), new ArrayList<>(history)));
    }
}
