/*
 * Tests the shop dialog opened from the menu: buying items with coins, the switch to the coins tab
 * when coins run short, and coin packs bought through the billing client. The billing test uses
 * BillingClient.setTestProducts and setTestPurchasesPaid to control what the store returns. It
 * then checks the balance in LocalDataManager and on both the shop and the menu labels.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.ShopDialog;
import ua.talrarel.hexagonmasterpuzzle.model.User;

@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    private static ShopDialog openShop(MenuActivity menu) {
        menu.findViewById(R.id.main_menu_shop_button).performClick();
        TestSupport.idle(200);
        Dialog shop = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only if it is a ShopDialog and null otherwise, so a test
        // expecting the shop fails on its next call instead of on a cast.
        return shop instanceof ShopDialog ? (ShopDialog) shop : null;
    }

    /**
     * Clicks a view inside the dialog and idles 100 ms so the work the click posts has run.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestSupport.idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsCostCoinsAndTooFewCoinsLeadToTheCoinsTab() {
        ShopDialog shop = openShop(TestSupport.start(MenuActivity.class, new Intent()));
        assertEquals("600", text(shop.getWindow().getDecorView(), R.id.shop_coins));
        click(shop, R.id.shop_item_tab);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_items_container).getVisibility());

        // Add x 3 costs 500 coins: 600 becomes 100, and add blocks go from 5 to 8.
        click(shop, R.id.shop_item_add_x_3);
        User user = LocalDataManager.getInstance().getUser();
        assertEquals(100, user.getCoins());
        assertEquals(8, user.getAddBlocks());
        assertEquals("100", text(shop.getWindow().getDecorView(), R.id.shop_coins));

        // With 100 coins remove x 3 cannot be bought. Remove blocks stay at 3, a toast says so,
        // and the shop selects the coins tab and hides the items.
        click(shop, R.id.shop_item_remove_x_3);
        assertEquals(3, LocalDataManager.getInstance().getUser().getRemoveBlocks());
        assertEquals(shop.getContext().getString(R.string.not_enough_coins_message), ShadowToast.getTextOfLatestToast());
        assertTrue(shop.findViewById(R.id.shop_coins_tab).isSelected());
        assertEquals(View.GONE, shop.findViewById(R.id.shop_items_container).getVisibility());

        click(shop, R.id.shop_close_button);
        assertFalse(shop.isShowing());
    }

    @Test
    public void coinPacksShowStorePricesAndOnlyPaidPurchasesAddCoins() {
        // The store offers one pack, coins_500, whose localised price is shown unchanged.
        BillingClient.setTestProducts(Collections.singletonList(new SkuDetails("coins_500", "0,99 EUR")));
        MenuActivity menu = TestSupport.start(MenuActivity.class, new Intent());
        // while billing sets up, a click sets it up again instead of opening the shop
        menu.initBillingClient();
        menu.mCoinsContainer.performClick();
        TestSupport.idle(200);
        assertEquals(null, ShadowDialog.getLatestDialog());

        ShopDialog shop = openShop(menu);
        assertEquals("0,99 EUR", text(shop.getWindow().getDecorView(), R.id.shop_500_coins_price));
        // A purchase that is not marked paid leaves the balance at 600.
        click(shop, R.id.shop_coins_500);
        assertEquals(600, LocalDataManager.getInstance().getUser().getCoins());

        // Once purchases are paid, the same pack adds 500 coins: 600 becomes 1100 on the shop
        // label and on the menu's coins_count too.
        BillingClient.setTestPurchasesPaid(true);
        click(shop, R.id.shop_coins_500);
        assertEquals(1100, LocalDataManager.getInstance().getUser().getCoins());
        assertEquals("1100", text(shop.getWindow().getDecorView(), R.id.shop_coins));
        assertEquals("1100", text(menu.getWindow().getDecorView(), R.id.coins_count));
    }
}
