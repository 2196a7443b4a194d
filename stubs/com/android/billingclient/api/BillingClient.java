// Stand-in for Play Billing 3.x's com.android.billingclient.api.BillingClient (Play Billing is not served).
// It answers UNPAID: the connection succeeds, no product is known (querySkuDetailsAsync gives an empty list with
// ITEM_UNAVAILABLE, launchBillingFlow returns ITEM_UNAVAILABLE) and nothing is ever bought.
//
// TEST-ONLY HOOK: BillingClient.Testing lets a test (and nothing in the app) make it sell:
//   Testing.registerProduct(new SkuDetails("{\"productId\":\"x\",\"type\":\"inapp\",\"price\":\"$1.00\",...}"));
//   Testing.registerPurchase(new Purchase("{\"productId\":\"x\",\"purchaseToken\":\"t\",...}", "signature"));
// Then querySkuDetailsAsync lists the product; launchBillingFlow for it returns OK and reports
// onPurchasesUpdated(OK, [purchase]) (USER_CANCELED with no purchase when only the product is registered);
// consumeAsync of the purchase's token answers OK with that token. Testing.reset() forgets both.
// Every callback is posted to the main looper, as the real library calls back on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = Testing.products.get(sku);
            if (details != null && details.getType().equals(params.getSkuType())) {
                found.add(details);
            }
        }
        BillingResult billingResult = found.isEmpty()
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "No such product")
                : result(BillingResponseCode.OK, "");
        post(() -> listener.onSkuDetailsResponse(billingResult, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String sku = params.getSkuDetails().getSku();
        if (!Testing.products.containsKey(sku)) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "No such product");
        }
        Purchase purchase = Testing.purchases.get(sku);
        if (purchasesUpdatedListener != null) {
            if (purchase != null) {
                List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
                post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
            } else {
                post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "Not bought"), null));
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            post(() -> listener.onConsumeResponse(disconnected(), token));
            return;
        }
        boolean owned = false;
        for (Purchase purchase : Testing.purchases.values()) {
            if (purchase.getPurchaseToken().equals(token)) {
                owned = true;
            }
        }
        BillingResult billingResult = owned
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        post(() -> listener.onConsumeResponse(billingResult, token));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** TEST-ONLY: what the stand-in sells. Nothing in the app may call this; see the top of this file. */
    public static final class Testing {
        static final Map<String, SkuDetails> products = new LinkedHashMap<>();
        static final Map<String, Purchase> purchases = new LinkedHashMap<>();

        private Testing() {
        }

        /** Makes the product known, so it is listed and can be bought. */
        public static synchronized void registerProduct(SkuDetails skuDetails) {
            products.put(skuDetails.getSku(), skuDetails);
        }

        /** Makes buying the purchase's product succeed with this purchase. */
        public static synchronized void registerPurchase(Purchase purchase) {
            purchases.put(purchase.getSku(), purchase);
        }

        /** Forgets every registered product and purchase. */
        public static synchronized void reset() {
            products.clear();
            purchases.clear();
        }
    }
}
