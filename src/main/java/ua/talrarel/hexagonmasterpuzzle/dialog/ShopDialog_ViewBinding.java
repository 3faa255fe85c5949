/*
 * Looks up the shop dialog's views by id, stores them in the dialog's fields, and routes clicks on
 * the two tabs, six coin packs, four item options and the close button to the dialog's handler
 * methods. The constructor searches inside a source view and casts each hit to the field's
 * declared type. Butter Knife throws IllegalStateException when a required id is missing, and the
 * quoted description names the field and method in that error. Each clickable view is also kept
 * here, so unbind can detach its listener after clearing the dialog's fields. unbind works once
 * per binding, and a second call throws.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class ShopDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ShopDialog target;

  /**
   * This and the other *View fields are kept only so unbind can remove the click listener from
   * each clickable view. The dialog's own fields may be cast differently or, for the close button,
   * not exist at all.
   */
  private View coinsTabView;

  private View itemsTabView;

  private View coins500View;

  private View coins1250View;

  private View coins5000View;

  private View coins12500View;

  private View coins25000View;

  private View coins50000View;

  private View addItems3View;

  private View addItems9View;

  private View removeItems3View;

  private View removeItems9View;

  private View closeButtonView;

  /**
   * Binds against the dialog window's decor view. The window must exist and its layout must
   * already be set, otherwise every required lookup fails.
   */
  @UiThread
  public ShopDialog_ViewBinding(ShopDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. If one id is missing or has the wrong type, the exception leaves
   * the dialog with only the fields assigned before it.
   */
  @UiThread
  public ShopDialog_ViewBinding(final ShopDialog target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a field and a listener.
    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.shop_container, "field 'mContainer'", ConstraintLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'mTitle'", TextView.class);
    // A clickable view is fetched as a plain View first and then cast for the field. This way the
    // same reference can be saved for unbind and given a listener, even if the field's type
    // differs.
    view = Utils.findRequiredView(source, R.id.shop_coins_tab, "field 'mGoldTab' and method 'onCoinsTabClick'");
    target.mGoldTab = Utils.castView(view, R.id.shop_coins_tab, "field 'mGoldTab'", LinearLayout.class);
    coinsTabView = view;
    // Butter Knife's debouncing listener drops a click that arrives before a shared flag is reset
    // on the main thread. A fast double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoinsTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_item_tab, "field 'mItemsTab' and method 'onItemsTabClick'");
    target.mItemsTab = Utils.castView(view, R.id.shop_item_tab, "field 'mItemsTab'", LinearLayout.class);
    itemsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemsTabClick();
      }
    });
    // Header labels and the coin balance text sit outside both tab sections and take no clicks.
    target.mCoinLabel = Utils.findRequiredViewAsType(source, R.id.shop_coin_label, "field 'mCoinLabel'", TextView.class);
    target.mItemLabel = Utils.findRequiredViewAsType(source, R.id.shop_item_label, "field 'mItemLabel'", TextView.class);
    target.mCoins = Utils.findRequiredViewAsType(source, R.id.shop_coins, "field 'mCoins'", TextView.class);
    target.mCoinsContainer = Utils.findRequiredViewAsType(source, R.id.shop_coins_container, "field 'mCoinsContainer'", LinearLayout.class);
    // Each of the six coin packs, 500 through 50000, repeats the same steps: a clickable container
    // wired to its matching on...coinsClick handler, then a label and a price text view. A new
    // pack must be added here and in unbind.
    view = Utils.findRequiredView(source, R.id.shop_coins_500, "field 'm500coinsContainer' and method 'on500coinsClick'");
    target.m500coinsContainer = Utils.castView(view, R.id.shop_coins_500, "field 'm500coinsContainer'", LinearLayout.class);
    coins500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on500coinsClick();
      }
    });
    target.m500coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_500_coins_label, "field 'm500coinsLabel'", TextView.class);
    target.m500coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_500_coins_price, "field 'm500coinsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_coins_1250, "field 'm1250coinsContainer' and method 'on1250coinsClick'");
    target.m1250coinsContainer = Utils.castView(view, R.id.shop_coins_1250, "field 'm1250coinsContainer'", LinearLayout.class);
    coins1250View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on1250coinsClick();
      }
    });
    target.m1250coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_1250_coins_label, "field 'm1250coinsLabel'", TextView.class);
    target.m1250coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_1250_coins_price, "field 'm1250coinsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_coins_5000, "field 'm5000coinsContainer' and method 'on5000coinsClick'");
    target.m5000coinsContainer = Utils.castView(view, R.id.shop_coins_5000, "field 'm5000coinsContainer'", LinearLayout.class);
    coins5000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5000coinsClick();
      }
    });
    target.m5000coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_5000_coins_label, "field 'm5000coinsLabel'", TextView.class);
    target.m5000coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_5000_coins_price, "field 'm5000coinsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_coins_12500, "field 'm12500coinsContainer' and method 'on12500coinsClick'");
    target.m12500coinsContainer = Utils.castView(view, R.id.shop_coins_12500, "field 'm12500coinsContainer'", LinearLayout.class);
    coins12500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on12500coinsClick();
      }
    });
    target.m12500coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_12500_coins_label, "field 'm12500coinsLabel'", TextView.class);
    target.m12500coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_12500_coins_price, "field 'm12500coinsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_coins_25000, "field 'm25000coinsContainer' and method 'on25000coinsClick'");
    target.m25000coinsContainer = Utils.castView(view, R.id.shop_coins_25000, "field 'm25000coinsContainer'", LinearLayout.class);
    coins25000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on25000coinsClick();
      }
    });
    target.m25000coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_25000_coins_label, "field 'm25000coinsLabel'", TextView.class);
    target.m25000coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_25000_coins_price, "field 'm25000coinsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_coins_50000, "field 'm50000coinsContainer' and method 'on50000coinsClick'");
    target.m50000coinsContainer = Utils.castView(view, R.id.shop_coins_50000, "field 'm50000coinsContainer'", LinearLayout.class);
    coins50000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on50000coinsClick();
      }
    });
    target.m50000coinsLabel = Utils.findRequiredViewAsType(source, R.id.shop_50000_coins_label, "field 'm50000coinsLabel'", TextView.class);
    target.m50000coinsPrice = Utils.findRequiredViewAsType(source, R.id.shop_50000_coins_price, "field 'm50000coinsPrice'", TextView.class);
    // The item section follows the coin section's pattern. It has two section labels, then four
    // clickable options (add 3, add 9, remove 3, remove 9), each with its own label and price.
    target.mItemsContainer = Utils.findRequiredViewAsType(source, R.id.shop_items_container, "field 'mItemsContainer'", LinearLayout.class);
    target.mAddItemsLabel = Utils.findRequiredViewAsType(source, R.id.shop_add_items_label, "field 'mAddItemsLabel'", TextView.class);
    target.mRemoveItemsLabel = Utils.findRequiredViewAsType(source, R.id.shop_item_remove_label, "field 'mRemoveItemsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_item_add_x_3, "field 'mAdd3Items' and method 'onAdd3itemsClick'");
    target.mAdd3Items = Utils.castView(view, R.id.shop_item_add_x_3, "field 'mAdd3Items'", LinearLayout.class);
    addItems3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd3itemsClick();
      }
    });
    target.mAddX3Label = Utils.findRequiredViewAsType(source, R.id.shop_item_add_x_3_label, "field 'mAddX3Label'", TextView.class);
    target.mAddX3Price = Utils.findRequiredViewAsType(source, R.id.shop_item_add_x_3_price, "field 'mAddX3Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_item_add_x_9, "field 'mAdd9Items' and method 'onAdd9itemsClick'");
    target.mAdd9Items = Utils.castView(view, R.id.shop_item_add_x_9, "field 'mAdd9Items'", LinearLayout.class);
    addItems9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd9itemsClick();
      }
    });
    target.mAddX9Label = Utils.findRequiredViewAsType(source, R.id.shop_item_add_x_9_label, "field 'mAddX9Label'", TextView.class);
    target.mAdd9Price = Utils.findRequiredViewAsType(source, R.id.shop_item_add_x_9_price, "field 'mAdd9Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_item_remove_x_3, "field 'mRemoveX3Items' and method 'onRemove3ItemsClick'");
    target.mRemoveX3Items = Utils.castView(view, R.id.shop_item_remove_x_3, "field 'mRemoveX3Items'", LinearLayout.class);
    removeItems3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemove3ItemsClick();
      }
    });
    target.mRemoveX3Label = Utils.findRequiredViewAsType(source, R.id.shop_item_remove_x_3_label, "field 'mRemoveX3Label'", TextView.class);
    target.mRemoveX3Price = Utils.findRequiredViewAsType(source, R.id.shop_item_remove_x_3_price, "field 'mRemoveX3Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_item_remove_x_9, "field 'mRemove9Items' and method 'onRemove9ItemsClick'");
    target.mRemove9Items = Utils.castView(view, R.id.shop_item_remove_x_9, "field 'mRemove9Items'", LinearLayout.class);
    removeItems9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemove9ItemsClick();
      }
    });
    target.mRemoveX9Label = Utils.findRequiredViewAsType(source, R.id.shop_item_remove_x_9_label, "field 'mRemoveX9Label'", TextView.class);
    target.mRemoveX9Price = Utils.findRequiredViewAsType(source, R.id.shop_item_remove_x_9_price, "field 'mRemoveX9Price'", TextView.class);
    // The close button gets a handler but no dialog field. closeButtonView is the only reference
    // used later to detach its listener.
    view = Utils.findRequiredView(source, R.id.shop_close_button, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDialog target = this.target;
    // A second unbind, or one after a failed clear, stops here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null. Dialog code that runs after unbind must not
    // dereference them.
    target.mContainer = null;
    target.mTitle = null;
    target.mGoldTab = null;
    target.mItemsTab = null;
    target.mCoinLabel = null;
    target.mItemLabel = null;
    target.mCoins = null;
    target.mCoinsContainer = null;
    target.m500coinsContainer = null;
    target.m500coinsLabel = null;
    target.m500coinsPrice = null;
    target.m1250coinsContainer = null;
    target.m1250coinsLabel = null;
    target.m1250coinsPrice = null;
    target.m5000coinsContainer = null;
    target.m5000coinsLabel = null;
    target.m5000coinsPrice = null;
    target.m12500coinsContainer = null;
    target.m12500coinsLabel = null;
    target.m12500coinsPrice = null;
    target.m25000coinsContainer = null;
    target.m25000coinsLabel = null;
    target.m25000coinsPrice = null;
    target.m50000coinsContainer = null;
    target.m50000coinsLabel = null;
    target.m50000coinsPrice = null;
    target.mItemsContainer = null;
    target.mAddItemsLabel = null;
    target.mRemoveItemsLabel = null;
    target.mAdd3Items = null;
    target.mAddX3Label = null;
    target.mAddX3Price = null;
    target.mAdd9Items = null;
    target.mAddX9Label = null;
    target.mAdd9Price = null;
    target.mRemoveX3Items = null;
    target.mRemoveX3Label = null;
    target.mRemoveX3Price = null;
    target.mRemove9Items = null;
    target.mRemoveX9Label = null;
    target.mRemoveX9Price = null;

    // Each anonymous listener captures the constructor's final target parameter, not this.target.
    // Setting this.target to null therefore does not stop clicks from reaching the dialog. Only
    // removing the listeners ends that and drops the views' references to the dialog.
    coinsTabView.setOnClickListener(null);
    coinsTabView = null;
    itemsTabView.setOnClickListener(null);
    itemsTabView = null;
    coins500View.setOnClickListener(null);
    coins500View = null;
    coins1250View.setOnClickListener(null);
    coins1250View = null;
    coins5000View.setOnClickListener(null);
    coins5000View = null;
    coins12500View.setOnClickListener(null);
    coins12500View = null;
    coins25000View.setOnClickListener(null);
    coins25000View = null;
    coins50000View.setOnClickListener(null);
    coins50000View = null;
    addItems3View.setOnClickListener(null);
    addItems3View = null;
    addItems9View.setOnClickListener(null);
    addItems9View = null;
    removeItems3View.setOnClickListener(null);
    removeItems3View = null;
    removeItems9View.setOnClickListener(null);
    removeItems9View = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
