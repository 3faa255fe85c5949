// Stand-in for the Play billing client (no store here): which product a purchase is for.
package com.android.billingclient.api;

public class BillingFlowParams {

    private String mSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSku() {
        return mSku;
    }

    public static final class Builder {

        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        /**
         * The type is ignored here.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
