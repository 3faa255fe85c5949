// Stand-in for the Play billing client (no store here): setup callbacks.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    /**
     * This stub never calls onBillingServiceDisconnected.
     */
    void onBillingServiceDisconnected();
}
