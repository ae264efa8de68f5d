// Stand-in for Google Play Billing's BillingClient: answers unpaid; only a test's own call gives it an owned or new purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    private static BillingClient lastBuilt;

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;
    private final List<Purchase> owned = new ArrayList<>();
    private final List<String> launchedSkus = new ArrayList<>();
    private final List<String> consumedTokens = new ArrayList<>();
    private final List<String> acknowledgedTokens = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * The flag is ignored here; Play Billing's build throws when pending purchases were not
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here; Play Billing's build throws without one.
         */
        public BillingClient build() {
            lastBuilt = new BillingClient(listener);
            return lastBuilt;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup succeeds at once inside this call, with no service to reach, and
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(OK, "Billing set up"));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED, "Not connected"), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK, details.size() + " SKU details"), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        // Only the inapp type holds purchases here; any other type, subs included, always comes
        // back empty.
        if (!"inapp".equals(skuType)) {
            return new Purchase.PurchasesResult(new ArrayList<>());
        }
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED, "Not connected");
        }
        launchedSkus.add(params.skuDetails.getSku());
        // Nothing is ever paid: the flow ends as if the user backed out.
        listener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "Purchase canceled"), null);
        return new BillingResult(OK, "Billing flow launched for " + params.skuDetails.getSku());
    }

    /**
     * Consuming checks only the purchases given through the test surface, not any server.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = findOwned(params.purchaseToken);
        if (!ready) {
            responseListener.onConsumeResponse(new BillingResult(SERVICE_DISCONNECTED, "Not connected"), params.purchaseToken);
        } else if (purchase == null) {
            responseListener.onConsumeResponse(new BillingResult(ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken);
        } else {
            owned.remove(purchase);
            consumedTokens.add(params.purchaseToken);
            responseListener.onConsumeResponse(new BillingResult(OK, "Consumed"), params.purchaseToken);
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!ready) {
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(SERVICE_DISCONNECTED, "Not connected"));
        } else if (findOwned(params.purchaseToken) == null) {
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED, "Item not owned"));
        } else {
            acknowledgedTokens.add(params.purchaseToken);
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK, "Acknowledged"));
        }
    }

    private Purchase findOwned(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    // Test surface: the only ways a purchase ever appears.

    public static BillingClient getLastBuilt() {
        return lastBuilt;
    }

    public void addOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public void deliverPurchase(Purchase purchase) {
        owned.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(OK, "Purchased"), purchases);
    }

    public List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(owned);
    }

    public List<String> getLaunchedSkus() {
        return new ArrayList<>(launchedSkus);
    }

    public List<String> getConsumedTokens() {
        return new ArrayList<>(consumedTokens);
    }

    public List<String> getAcknowledgedTokens() {
        return new ArrayList<>(acknowledgedTokens);
    }
}
