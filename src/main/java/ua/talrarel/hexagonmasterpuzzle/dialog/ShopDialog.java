/*
 * Shows the shop dialog with two tabs: one sells coin packs for real money, the other sells game
 * items for coins. Coin packs arrive as SkuDetails, whose price strings fill the pack rows, and a
 * click hands the product id to the BuyListener rather than charging anything here. Item purchases
 * check the user's coin balance from the LocalDataManager singleton, pass the count and price to
 * it, then show the balance read back. The coins tab is shown first, and refreshData lets the
 * caller update the balance after it changes elsewhere.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatDrawableManager;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.activity.MenuActivity;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;

public class ShopDialog extends BaseDialog {

    /**
     * Item prices in coins; each handler passes the data manager the same constant it checked the
     * balance against.
     */
    private static final int ADD_3_ITEMS_PRICE = 500;
    private static final int ADD_9_ITEMS_PRICE = 1000;
    private static final int REMOVE_3_ITEMS_PRICE = 1100;
    private static final int REMOVE_9_ITEMS_PRICE = 2500;

    /**
     * Holds the coin pack rows; the tab handlers keep only one of this and mItemsContainer
     * visible.
     */
    @BindView(R.id.shop_coins_container)
    LinearLayout mCoinsContainer;

    @BindView(R.id.shop_items_container)
    LinearLayout mItemsContainer;

    @BindView(R.id.shop_container)
    ConstraintLayout mContainer;

    @BindView(R.id.shop_title)
    TextView mTitle;

    @BindView(R.id.shop_coin_label)
    TextView mCoinLabel;

    @BindView(R.id.shop_item_label)
    TextView mItemLabel;

    /**
     * The tab handlers keep exactly one of the two tabs selected.
     */
    @BindView(R.id.shop_coins_tab)
    LinearLayout mGoldTab;

    @BindView(R.id.shop_item_tab)
    LinearLayout mItemsTab;

    @BindView(R.id.shop_coins)
    TextView mCoins;

    //500 coins
    @BindView(R.id.shop_coins_500)
    LinearLayout m500coinsContainer;

    @BindView(R.id.shop_500_coins_label)
    TextView m500coinsLabel;

    @BindView(R.id.shop_500_coins_price)
    TextView m500coinsPrice;

    //1250 coins
    @BindView(R.id.shop_coins_1250)
    LinearLayout m1250coinsContainer;

    @BindView(R.id.shop_1250_coins_label)
    TextView m1250coinsLabel;

    @BindView(R.id.shop_1250_coins_price)
    TextView m1250coinsPrice;

    //5000 coins
    @BindView(R.id.shop_coins_5000)
    LinearLayout m5000coinsContainer;

    @BindView(R.id.shop_5000_coins_label)
    TextView m5000coinsLabel;

    @BindView(R.id.shop_5000_coins_price)
    TextView m5000coinsPrice;

    //12500
    @BindView(R.id.shop_coins_12500)
    LinearLayout m12500coinsContainer;

    @BindView(R.id.shop_12500_coins_label)
    TextView m12500coinsLabel;

    @BindView(R.id.shop_12500_coins_price)
    TextView m12500coinsPrice;

    //25000 coins
    @BindView(R.id.shop_coins_25000)
    LinearLayout m25000coinsContainer;

    @BindView(R.id.shop_25000_coins_label)
    TextView m25000coinsLabel;

    @BindView(R.id.shop_25000_coins_price)
    TextView m25000coinsPrice;

    //50000 coins
    @BindView(R.id.shop_coins_50000)
    LinearLayout m50000coinsContainer;

    @BindView(R.id.shop_50000_coins_label)
    TextView m50000coinsLabel;

    @BindView(R.id.shop_50000_coins_price)
    TextView m50000coinsPrice;

    //items
    @BindView(R.id.shop_add_items_label)
    TextView mAddItemsLabel;

    @BindView(R.id.shop_item_remove_label)
    TextView mRemoveItemsLabel;

    @BindView(R.id.shop_item_add_x_3)
    LinearLayout mAdd3Items;

    @BindView(R.id.shop_item_add_x_3_label)
    TextView mAddX3Label;

    @BindView(R.id.shop_item_add_x_3_price)
    TextView mAddX3Price;

    @BindView(R.id.shop_item_add_x_9)
    LinearLayout mAdd9Items;

    @BindView(R.id.shop_item_add_x_9_label)
    TextView mAddX9Label;

    @BindView(R.id.shop_item_add_x_9_price)
    TextView mAdd9Price;

    @BindView(R.id.shop_item_remove_x_3)
    LinearLayout mRemoveX3Items;

    @BindView(R.id.shop_item_remove_x_3_label)
    TextView mRemoveX3Label;

    @BindView(R.id.shop_item_remove_x_3_price)
    TextView mRemoveX3Price;

    @BindView(R.id.shop_item_remove_x_9)
    LinearLayout mRemove9Items;

    @BindView(R.id.shop_item_remove_x_9_label)
    TextView mRemoveX9Label;

    @BindView(R.id.shop_item_remove_x_9_price)
    TextView mRemoveX9Price;

    /**
     * Receives coin pack purchases; the dialog itself does not change the balance for them.
     */
    private MenuActivity.BuyListener mBuyListener;

    private LocalDataManager mDataManager;

    /**
     * Store products shown in the coins tab; the list must not be null, since initProducts
     * iterates over it.
     */
    private List<SkuDetails> mProducts;

    public ShopDialog(Context context, List<SkuDetails> products, MenuActivity.BuyListener buyListener) {
        // The bound fields are used right after this call, so the base constructor must already
        // have inflated the layout and bound them.
        super(context, R.style.AppTheme_Dialog);

        mBuyListener = buyListener;
        mProducts = products;
        mDataManager = LocalDataManager.getInstance();

        mTitle.setTypeface(mMediumFont);
        mCoinLabel.setTypeface(mMediumFont);
        mItemLabel.setTypeface(mMediumFont);
        mCoins.setTypeface(mMediumFont);
        m500coinsLabel.setTypeface(mMediumFont);
        m500coinsPrice.setTypeface(mMediumFont);
        m1250coinsLabel.setTypeface(mMediumFont);
        m1250coinsPrice.setTypeface(mMediumFont);
        m5000coinsLabel.setTypeface(mMediumFont);
        m5000coinsPrice.setTypeface(mMediumFont);
        m12500coinsLabel.setTypeface(mMediumFont);
        m12500coinsPrice.setTypeface(mMediumFont);
        m25000coinsLabel.setTypeface(mMediumFont);
        m25000coinsPrice.setTypeface(mMediumFont);
        m50000coinsLabel.setTypeface(mMediumFont);
        m50000coinsPrice.setTypeface(mMediumFont);

        mAddItemsLabel.setTypeface(mMediumFont);
        mRemoveItemsLabel.setTypeface(mMediumFont);
        mAddX3Label.setTypeface(mMediumFont);
        mAddX3Price.setTypeface(mMediumFont);
        mAddX9Label.setTypeface(mMediumFont);
        mAdd9Price.setTypeface(mMediumFont);
        mRemoveX3Label.setTypeface(mMediumFont);
        mRemoveX3Price.setTypeface(mMediumFont);
        mRemoveX9Label.setTypeface(mMediumFont);
        mRemoveX9Price.setTypeface(mMediumFont);

        // Puts the cart icon to the left of the title at its intrinsic size.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_shopping_cart), null, null, null);
        mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));

        // Prices are filled before a tab is chosen, and calling onCoinsTabClick here makes the
        // coins tab the initial one, with the items tab hidden.
        initProducts();
        onCoinsTabClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_shop;
    }

    /**
     * Maps each product to its pack by matching its SKU id against the MenuActivity constants,
     * then writes the product's price string into that pack's price view. Products with unknown
     * ids are skipped, and if two share an id the later one wins. A pack with no matching product
     * keeps whatever text the layout gave its price view.
     */
    private void initProducts() {
        SkuDetails coins500 = null;
        SkuDetails coins1250 = null;
        SkuDetails coins5000 = null;
        SkuDetails coins12500 = null;
        SkuDetails coins25000 = null;
        SkuDetails coins50000 = null;

        for (SkuDetails product : mProducts) {
            switch (product.getSku()) {
                case MenuActivity.SKU_COINS_500:
                    coins500 = product;
                    break;

                case MenuActivity.SKU_COINS_1250:
                    coins1250 = product;
                    break;

                case MenuActivity.SKU_COINS_5000:
                    coins5000 = product;
                    break;

                case MenuActivity.SKU_COINS_12500:
                    coins12500 = product;
                    break;

                case MenuActivity.SKU_COINS_25000:
                    coins25000 = product;
                    break;

                case MenuActivity.SKU_COINS_50000:
                    coins50000 = product;
                    break;
            }
        }

        if (coins500 != null) {
            m500coinsPrice.setText(coins500.getPrice());
        }

        if (coins1250 != null) {
            m1250coinsPrice.setText(coins1250.getPrice());
        }

        if (coins5000 != null) {
            m5000coinsPrice.setText(coins5000.getPrice());
        }

        if (coins12500 != null) {
            m12500coinsPrice.setText(coins12500.getPrice());
        }

        if (coins25000 != null) {
            m25000coinsPrice.setText(coins25000.getPrice());
        }

        if (coins50000 != null) {
            m50000coinsPrice.setText(coins50000.getPrice());
        }
    }

    /**
     * Also called from the constructor and whenever an item purchase lacks coins, not only on a
     * tap.
     */
    @OnClick(R.id.shop_coins_tab)
    void onCoinsTabClick() {
        mGoldTab.setSelected(true);
        mItemsTab.setSelected(false);
        // The transition animates the visibility swap below on KitKat and newer; older versions
        // swap instantly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mContainer);
        }
        mCoinsContainer.setVisibility(View.VISIBLE);
        mItemsContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.shop_item_tab)
    void onItemsTabClick() {
        mGoldTab.setSelected(false);
        mItemsTab.setSelected(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mContainer);
        }
        mCoinsContainer.setVisibility(View.GONE);
        mItemsContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.shop_coins_500)
    void on500coinsClick() {
        // Only forwards the SKU and the in-app product type; the balance shown here is not updated
        // until refreshData is called.
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_500, BillingClient.SkuType.INAPP);
    }

    @OnClick(R.id.shop_coins_1250)
    void on1250coinsClick() {
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_1250, BillingClient.SkuType.INAPP);
    }

    @OnClick(R.id.shop_coins_5000)
    void on5000coinsClick() {
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_5000, BillingClient.SkuType.INAPP);
    }

    @OnClick(R.id.shop_coins_12500)
    void on12500coinsClick() {
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_12500, BillingClient.SkuType.INAPP);
    }

    @OnClick(R.id.shop_coins_25000)
    void on25000coinsClick() {
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_25000, BillingClient.SkuType.INAPP);
    }

    @OnClick(R.id.shop_coins_50000)
    void on50000coinsClick() {
        mBuyListener.onBuyProduct(MenuActivity.SKU_COINS_50000, BillingClient.SkuType.INAPP);
    }

    /**
     * Buys three add items when the balance covers the price. For example, 600 coins passes the
     * 500 check, the data manager is given count 3 and price 500, and the label then shows the
     * balance read back from the user. With fewer coins nothing is bought: a short toast appears
     * and the coins tab is shown so coins can be bought.
     */
    @OnClick(R.id.shop_item_add_x_3)
    void onAdd3itemsClick() {
        int coins = mDataManager.getUser().getCoins();
        if (coins >= ADD_3_ITEMS_PRICE) {
            mDataManager.addAddItems(3, ADD_3_ITEMS_PRICE);
            mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));
        } else {
            Toast.makeText(getContext(), R.string.not_enough_coins_message, Toast.LENGTH_SHORT).show();
            onCoinsTabClick();
        }
    }

    /**
     * Nine add items cost 1000 coins, twice the price of three.
     */
    @OnClick(R.id.shop_item_add_x_9)
    void onAdd9itemsClick() {
        int coins = mDataManager.getUser().getCoins();
        if (coins >= ADD_9_ITEMS_PRICE) {
            mDataManager.addAddItems(9, ADD_9_ITEMS_PRICE);
            mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));
        } else {
            Toast.makeText(getContext(), R.string.not_enough_coins_message, Toast.LENGTH_SHORT).show();
            onCoinsTabClick();
        }
    }

    /**
     * Same flow as adding items, for three remove items at 1100 coins; for example, 1000 coins
     * fails the check and switches to the coins tab.
     */
    @OnClick(R.id.shop_item_remove_x_3)
    void onRemove3ItemsClick() {
        int coins = mDataManager.getUser().getCoins();
        if (coins >= REMOVE_3_ITEMS_PRICE) {
            mDataManager.addRemoveItems(3, REMOVE_3_ITEMS_PRICE);
            mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));
        } else {
            Toast.makeText(getContext(), R.string.not_enough_coins_message, Toast.LENGTH_SHORT).show();
            onCoinsTabClick();
        }
    }

    /**
     * Nine remove items cost 2500, and because the check is >=, a balance of exactly 2500 passes.
     */
    @OnClick(R.id.shop_item_remove_x_9)
    void onRemove9ItemsClick() {
        int coins = mDataManager.getUser().getCoins();
        if (coins >= REMOVE_9_ITEMS_PRICE) {
            mDataManager.addRemoveItems(9, REMOVE_9_ITEMS_PRICE);
            mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));
        } else {
            Toast.makeText(getContext(), R.string.not_enough_coins_message, Toast.LENGTH_SHORT).show();
            onCoinsTabClick();
        }
    }

    /**
     * Only dismisses; nothing is saved here, since each purchase is handed off or applied when its
     * row is clicked.
     */
    @OnClick(R.id.shop_close_button)
    void onCloseClick() {
        dismiss();
    }

    /**
     * Re-reads the balance from the user record. Call it after the balance changes outside this
     * dialog, since the coin pack clicks do not update it.
     */
    public void refreshData() {
        mCoins.setText(String.valueOf(mDataManager.getUser().getCoins()));
    }
}
