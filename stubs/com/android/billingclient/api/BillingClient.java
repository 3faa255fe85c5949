// Stand-in for the Play billing client (no store here). Setup answers OK; the product query
// answers with no products, and a purchase answers unpaid (cancelled), unless a test's own call
// sets products or paid purchases; consuming answers OK. Every answer is posted to the main
// looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static List<SkuDetails> sTestProducts = Collections.emptyList();
    private static boolean sTestPurchasesPaid;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    /**
     * For tests only: the products the store offers.
     */
    public static void setTestProducts(List<SkuDetails> products) {
        sTestProducts = products;
    }

    /**
     * For tests only: whether purchases are paid.
     */
    public static void setTestPurchasesPaid(boolean paid) {
        sTestPurchasesPaid = paid;
    }

    /**
     * The context is ignored; the Play billing library uses it to reach the store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : sTestProducts) {
            if (params.getSkusList().contains(product.getSku())) {
                found.add(product);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * The activity is unused and no purchase screen opens, unlike the Play library. The paid flag
     * is read now, so a later change does not affect this purchase.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSku();
        final boolean paid = sTestPurchasesPaid;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    mPurchasesUpdatedListener.onPurchasesUpdated(BillingResponse.OK,
                            Collections.singletonList(new Purchase(sku, "token." + sku + "." + System.nanoTime())));
                } else {
                    mPurchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
            }
        });
    }

    public static final class Builder {

        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            // No listener is required here, while the Play library's build throws
            // IllegalArgumentException when none was set.
            return new BillingClient(mListener);
        }
    }
}
