// Stand-in for the Play billing client (no store here): a product and its formatted price.
package com.android.billingclient.api;

public class SkuDetails {

    private final String mSku;
    private final String mPrice;

    /**
     * Takes the sku and price directly here; the Play billing class parses them from JSON.
     */
    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
