/*
 * Every screen built on this sets its layout, binds its views and loads the shared preferences,
 * the data manager and the medium font in onCreate. A Play Games client is built only when Play
 * services report success. That client is connected in onStart and disconnected in onStop. Billing
 * runs asynchronously: once setup succeeds, the six coin products are queried and stored in
 * mProducts, then onBillingReady runs. Each bought pack is consumed and credited to the data
 * manager, then onPurchaseConsumed runs. Subclasses override those two empty hooks and call
 * buyProduct to start a purchase.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;

/**
 * Base of the app's screens: sets and binds the layout, and holds the preferences, the data
 * manager, the medium font, the Play Games client and the billing client with its products.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stripped from a bought SKU to get its coin count: "coins_500".substring(6) is "500".
     */
    private static final String SKU_COINS_PREFIX = "coins_";

    protected SharedPreferences mPrefs;
    protected LocalDataManager mDataManager;
    protected Typeface mMediumFont;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * When false, mGoogleApiClient stays null, and onStart and onStop skip it.
     */
    protected boolean mIsPlayServicesAvailable;
    /**
     * Empty until the product query succeeds, so a subclass that reads it before onBillingReady
     * sees no products.
     */
    protected List<SkuDetails> mProducts = new ArrayList<>();
    private BillingClient mBillingClient;

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, so the views the subclass binds exist when
        // they are looked up.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mDataManager = LocalDataManager.getInstance();
        mMediumFont = Typeface.createFromAsset(getAssets(), "medium.ttf");

        mIsPlayServicesAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        if (mIsPlayServicesAvailable) {
            mGoogleApiClient = new GoogleApiClient.Builder(this).build();
        }
        // Called on every onCreate, so each screen builds and connects its own billing client.
        initBillingClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // The client is disconnected before super.onStop, the mirror of onStart, where it connects
        // after super.onStart.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Connects the billing client; once it is ready the coin products are loaded and
     * onBillingReady runs.
     */
    protected void initBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // Any other response code, or a null list, leaves nothing consumed or credited.
                if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        consumePurchase(purchase);
                    }
                }
            }
        }).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Products are loaded only when setup returns OK; the disconnect callback below
                // does nothing, so mProducts keeps whatever it last held.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    loadProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void loadProducts() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(MenuActivity.SKU_COINS_500, MenuActivity.SKU_COINS_1250,
                        MenuActivity.SKU_COINS_5000, MenuActivity.SKU_COINS_12500,
                        MenuActivity.SKU_COINS_25000, MenuActivity.SKU_COINS_50000))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // On an error code or a null list, mProducts keeps its previous value and
                // onBillingReady is not called.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    mProducts = skuDetailsList;
                    onBillingReady();
                }
            }
        });
    }

    /**
     * Hook run after mProducts holds the store's product list; empty by default.
     */
    protected void onBillingReady() {
    }

    /**
     * The outcome does not come back here but through the PurchasesUpdatedListener set in
     * initBillingClient, which onCreate has already run.
     */
    protected void buyProduct(String sku, String skuType) {
        mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build());
    }

    /**
     * A paid coin pack is consumed, so it can be bought again, and only then credited: coins_500
     * adds 500 coins.
     */
    private void consumePurchase(final Purchase purchase) {
        mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // Coins are credited only after an OK consume; on any other code the purchase
                    // stays unconsumed and nothing is added. Integer.valueOf throws
                    // NumberFormatException if what follows the prefix is not a number.
                    mDataManager.addCoins(Integer.valueOf(purchase.getSku().substring(SKU_COINS_PREFIX.length())));
                    onPurchaseConsumed();
                }
            }
        });
    }

    /**
     * Hook run after each consumed purchase has been credited; empty by default.
     */
    protected void onPurchaseConsumed() {
    }
}
