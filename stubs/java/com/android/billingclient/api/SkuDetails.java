// Stand-in for Google Play Billing's SkuDetails: the details of one product, here only its SKU.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
