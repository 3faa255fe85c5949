/*
 * Wires an activity's layout to its fields and click handlers. The constructor looks up each
 * required view in source by id, casts it to the field's type and stores it on target. It also
 * attaches debounced click listeners to three views: the pause button, the bonus remove button and
 * the add_bonus_item view, each calling the matching method on target. unbind reverses this,
 * nulling every field and detaching the three listeners, and may run only once per binding.
 * Sixty-one cell image views are bound and cleared in the same order.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

/**
 * Binds the views and click handlers shared by the game screens: the board cells, the figure
 * anchors, the drop overlay, the pause button and the two bonus toggles.
 */
public class BaseGameActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private BaseGameActivity target;

  /**
   * The three views that get listeners are kept so unbind can detach them; the other views need
   * only their fields cleared.
   */
  private View pauseView;
  private View addBonusItemView;
  private View removeBonusView;

  /**
   * Must run on the UI thread, since it reads views and sets their listeners.
   */
  @UiThread
  public BaseGameActivity_ViewBinding(final BaseGameActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click handler, holding it untyped before any cast narrows
    // it.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if the id is missing from source or the view has another type.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRelativeLayout'", RelativeLayout.class);
    // Looked up untyped first, so the same view can both be cast into mPauseBtn and carry the
    // onPauseClick listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.solo_game_pause_btn, "field 'mPauseBtn' and method 'onPauseClick'");
    target.mPauseBtn = Utils.castView(view, R.id.solo_game_pause_btn, "field 'mPauseBtn'", ImageButton.class);
    pauseView = view;
    // DebouncingOnClickListener drops a click while an earlier one from any such listener has not
    // yet been released by a post to the main thread, so a quick double tap calls onPauseClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    // Required like the rest: a layout lacking any of these ids fails here, at bind time, not
    // later when the field is used.
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", AbsoluteLayout.class);
    // Bound as TextViews whose text the activity rewrites as the bonus counts change.
    target.mAddItemCountLabel = Utils.findRequiredViewAsType(source, R.id.add_items_count, "field 'mAddItemCountLabel'", TextView.class);
    target.mRemoveItemCountLabel = Utils.findRequiredViewAsType(source, R.id.remove_items_count, "field 'mRemoveItemCountLabel'", TextView.class);
    // The three anchors are plain View fields, so no cast is needed.
    target.mAnchorOne = Utils.findRequiredView(source, R.id.anchor_figure_one, "field 'mAnchorOne'");
    target.mAnchorTwo = Utils.findRequiredView(source, R.id.anchor_figure_two, "field 'mAnchorTwo'");
    target.mAnchorThree = Utils.findRequiredView(source, R.id.anchor_figure_three, "field 'mAnchorThree'");
    // From here to m4p4p0, 61 cells are each bound as an ImageView; a game layout must contain
    // every one of these ids.
    target.p0p0p0 = Utils.findRequiredViewAsType(source, R.id.p0p0p0, "field 'p0p0p0'", ImageView.class);
    target.p0p1m1 = Utils.findRequiredViewAsType(source, R.id.p0p1m1, "field 'p0p1m1'", ImageView.class);
    target.p0p2m2 = Utils.findRequiredViewAsType(source, R.id.p0p2m2, "field 'p0p2m2'", ImageView.class);
    target.p0p3m3 = Utils.findRequiredViewAsType(source, R.id.p0p3m3, "field 'p0p3m3'", ImageView.class);
    target.p0p4m4 = Utils.findRequiredViewAsType(source, R.id.p0p4m4, "field 'p0p4m4'", ImageView.class);
    target.p0m1p1 = Utils.findRequiredViewAsType(source, R.id.p0m1p1, "field 'p0m1p1'", ImageView.class);
    target.p0m2p2 = Utils.findRequiredViewAsType(source, R.id.p0m2p2, "field 'p0m2p2'", ImageView.class);
    target.p0m3p3 = Utils.findRequiredViewAsType(source, R.id.p0m3p3, "field 'p0m3p3'", ImageView.class);
    target.p0m4p4 = Utils.findRequiredViewAsType(source, R.id.p0m4p4, "field 'p0m4p4'", ImageView.class);
    target.p1m1p0 = Utils.findRequiredViewAsType(source, R.id.p1m1p0, "field 'p1m1p0'", ImageView.class);
    target.p1m2p1 = Utils.findRequiredViewAsType(source, R.id.p1m2p1, "field 'p1m2p1'", ImageView.class);
    target.p1m3p2 = Utils.findRequiredViewAsType(source, R.id.p1m3p2, "field 'p1m3p2'", ImageView.class);
    target.p1m4p3 = Utils.findRequiredViewAsType(source, R.id.p1m4p3, "field 'p1m4p3'", ImageView.class);
    target.p1p0m1 = Utils.findRequiredViewAsType(source, R.id.p1p0m1, "field 'p1p0m1'", ImageView.class);
    target.p1p1m2 = Utils.findRequiredViewAsType(source, R.id.p1p1m2, "field 'p1p1m2'", ImageView.class);
    target.p1p2m3 = Utils.findRequiredViewAsType(source, R.id.p1p2m3, "field 'p1p2m3'", ImageView.class);
    target.p1p3m4 = Utils.findRequiredViewAsType(source, R.id.p1p3m4, "field 'p1p3m4'", ImageView.class);
    target.p2m1m1 = Utils.findRequiredViewAsType(source, R.id.p2m1m1, "field 'p2m1m1'", ImageView.class);
    target.p2m2p0 = Utils.findRequiredViewAsType(source, R.id.p2m2p0, "field 'p2m2p0'", ImageView.class);
    target.p2m3p1 = Utils.findRequiredViewAsType(source, R.id.p2m3p1, "field 'p2m3p1'", ImageView.class);
    target.p2m4p2 = Utils.findRequiredViewAsType(source, R.id.p2m4p2, "field 'p2m4p2'", ImageView.class);
    target.p2p0m2 = Utils.findRequiredViewAsType(source, R.id.p2p0m2, "field 'p2p0m2'", ImageView.class);
    target.p2p1m3 = Utils.findRequiredViewAsType(source, R.id.p2p1m3, "field 'p2p1m3'", ImageView.class);
    target.p2p2m4 = Utils.findRequiredViewAsType(source, R.id.p2p2m4, "field 'p2p2m4'", ImageView.class);
    target.p3m1m2 = Utils.findRequiredViewAsType(source, R.id.p3m1m2, "field 'p3m1m2'", ImageView.class);
    target.p3m2m1 = Utils.findRequiredViewAsType(source, R.id.p3m2m1, "field 'p3m2m1'", ImageView.class);
    target.p3m3p0 = Utils.findRequiredViewAsType(source, R.id.p3m3p0, "field 'p3m3p0'", ImageView.class);
    target.p3m4p1 = Utils.findRequiredViewAsType(source, R.id.p3m4p1, "field 'p3m4p1'", ImageView.class);
    target.p3p0m3 = Utils.findRequiredViewAsType(source, R.id.p3p0m3, "field 'p3p0m3'", ImageView.class);
    target.p3p1m4 = Utils.findRequiredViewAsType(source, R.id.p3p1m4, "field 'p3p1m4'", ImageView.class);
    target.p4m1m3 = Utils.findRequiredViewAsType(source, R.id.p4m1m3, "field 'p4m1m3'", ImageView.class);
    target.p4m2m2 = Utils.findRequiredViewAsType(source, R.id.p4m2m2, "field 'p4m2m2'", ImageView.class);
    target.p4m3m1 = Utils.findRequiredViewAsType(source, R.id.p4m3m1, "field 'p4m3m1'", ImageView.class);
    target.p4m4p0 = Utils.findRequiredViewAsType(source, R.id.p4m4p0, "field 'p4m4p0'", ImageView.class);
    target.p4p0m4 = Utils.findRequiredViewAsType(source, R.id.p4p0m4, "field 'p4p0m4'", ImageView.class);
    target.m1p0p1 = Utils.findRequiredViewAsType(source, R.id.m1p0p1, "field 'm1p0p1'", ImageView.class);
    target.m1p1p0 = Utils.findRequiredViewAsType(source, R.id.m1p1p0, "field 'm1p1p0'", ImageView.class);
    target.m1p2m1 = Utils.findRequiredViewAsType(source, R.id.m1p2m1, "field 'm1p2m1'", ImageView.class);
    target.m1p3m2 = Utils.findRequiredViewAsType(source, R.id.m1p3m2, "field 'm1p3m2'", ImageView.class);
    target.m1p4m3 = Utils.findRequiredViewAsType(source, R.id.m1p4m3, "field 'm1p4m3'", ImageView.class);
    target.m1m1p2 = Utils.findRequiredViewAsType(source, R.id.m1m1p2, "field 'm1m1p2'", ImageView.class);
    target.m1m2p3 = Utils.findRequiredViewAsType(source, R.id.m1m2p3, "field 'm1m2p3'", ImageView.class);
    target.m1m3p4 = Utils.findRequiredViewAsType(source, R.id.m1m3p4, "field 'm1m3p4'", ImageView.class);
    target.m2p0p2 = Utils.findRequiredViewAsType(source, R.id.m2p0p2, "field 'm2p0p2'", ImageView.class);
    target.m2p1p1 = Utils.findRequiredViewAsType(source, R.id.m2p1p1, "field 'm2p1p1'", ImageView.class);
    target.m2p2p0 = Utils.findRequiredViewAsType(source, R.id.m2p2p0, "field 'm2p2p0'", ImageView.class);
    target.m2p3m1 = Utils.findRequiredViewAsType(source, R.id.m2p3m1, "field 'm2p3m1'", ImageView.class);
    target.m2p4m2 = Utils.findRequiredViewAsType(source, R.id.m2p4m2, "field 'm2p4m2'", ImageView.class);
    target.m2m1p3 = Utils.findRequiredViewAsType(source, R.id.m2m1p3, "field 'm2m1p3'", ImageView.class);
    target.m2m2p4 = Utils.findRequiredViewAsType(source, R.id.m2m2p4, "field 'm2m2p4'", ImageView.class);
    target.m3p0p3 = Utils.findRequiredViewAsType(source, R.id.m3p0p3, "field 'm3p0p3'", ImageView.class);
    target.m3p1p2 = Utils.findRequiredViewAsType(source, R.id.m3p1p2, "field 'm3p1p2'", ImageView.class);
    target.m3p2p1 = Utils.findRequiredViewAsType(source, R.id.m3p2p1, "field 'm3p2p1'", ImageView.class);
    target.m3p3p0 = Utils.findRequiredViewAsType(source, R.id.m3p3p0, "field 'm3p3p0'", ImageView.class);
    target.m3p4m1 = Utils.findRequiredViewAsType(source, R.id.m3p4m1, "field 'm3p4m1'", ImageView.class);
    target.m3m1p4 = Utils.findRequiredViewAsType(source, R.id.m3m1p4, "field 'm3m1p4'", ImageView.class);
    target.m4p0p4 = Utils.findRequiredViewAsType(source, R.id.m4p0p4, "field 'm4p0p4'", ImageView.class);
    target.m4p1p3 = Utils.findRequiredViewAsType(source, R.id.m4p1p3, "field 'm4p1p3'", ImageView.class);
    target.m4p2p2 = Utils.findRequiredViewAsType(source, R.id.m4p2p2, "field 'm4p2p2'", ImageView.class);
    target.m4p3p1 = Utils.findRequiredViewAsType(source, R.id.m4p3p1, "field 'm4p3p1'", ImageView.class);
    target.m4p4p0 = Utils.findRequiredViewAsType(source, R.id.m4p4p0, "field 'm4p4p0'", ImageView.class);
    // mBonusAddBtn is only stored; the add-bonus click comes from the add_bonus_item view bound
    // below, not from this button.
    target.mBonusAddBtn = Utils.findRequiredViewAsType(source, R.id.bonus_add_button, "field 'mBonusAddBtn'", ImageButton.class);
    target.mBonusAddCloseBtn = Utils.findRequiredViewAsType(source, R.id.bonus_add_close_button, "field 'mBonusAddCloseBtn'", ImageView.class);
    // Unlike the add button, the remove button itself carries its click handler,
    // onBonusRemoveButtonClick.
    view = Utils.findRequiredView(source, R.id.bonus_remove_button, "field 'mBonusRemoveBtn' and method 'onBonusRemoveButtonClick'");
    target.mBonusRemoveBtn = Utils.castView(view, R.id.bonus_remove_button, "field 'mBonusRemoveBtn'", ImageButton.class);
    removeBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusRemoveButtonClick();
      }
    });
    // Neither close button gets a listener here.
    target.mBonusRemoveCloseBtn = Utils.findRequiredViewAsType(source, R.id.bonus_remove_close_button, "field 'mBonusRemoveCloseBtn'", ImageView.class);
    // A handler only, with no field: the view is kept in addBonusItemView just so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.add_bonus_item, "method 'onBonusAddButtonClick'");
    addBonusItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusAddButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGameActivity target = this.target;
    // A second unbind throws here instead of failing on the listener views that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulling the fields leaves target holding no views once unbound; using one of them afterwards
    // throws NullPointerException.
    target.mRelativeLayout = null;
    target.mPauseBtn = null;
    target.mOverlay = null;
    target.mAddItemCountLabel = null;
    target.mRemoveItemCountLabel = null;
    target.mAnchorOne = null;
    target.mAnchorTwo = null;
    target.mAnchorThree = null;
    // The same 61 cells, in the same order as in the constructor.
    target.p0p0p0 = null;
    target.p0p1m1 = null;
    target.p0p2m2 = null;
    target.p0p3m3 = null;
    target.p0p4m4 = null;
    target.p0m1p1 = null;
    target.p0m2p2 = null;
    target.p0m3p3 = null;
    target.p0m4p4 = null;
    target.p1m1p0 = null;
    target.p1m2p1 = null;
    target.p1m3p2 = null;
    target.p1m4p3 = null;
    target.p1p0m1 = null;
    target.p1p1m2 = null;
    target.p1p2m3 = null;
    target.p1p3m4 = null;
    target.p2m1m1 = null;
    target.p2m2p0 = null;
    target.p2m3p1 = null;
    target.p2m4p2 = null;
    target.p2p0m2 = null;
    target.p2p1m3 = null;
    target.p2p2m4 = null;
    target.p3m1m2 = null;
    target.p3m2m1 = null;
    target.p3m3p0 = null;
    target.p3m4p1 = null;
    target.p3p0m3 = null;
    target.p3p1m4 = null;
    target.p4m1m3 = null;
    target.p4m2m2 = null;
    target.p4m3m1 = null;
    target.p4m4p0 = null;
    target.p4p0m4 = null;
    target.m1p0p1 = null;
    target.m1p1p0 = null;
    target.m1p2m1 = null;
    target.m1p3m2 = null;
    target.m1p4m3 = null;
    target.m1m1p2 = null;
    target.m1m2p3 = null;
    target.m1m3p4 = null;
    target.m2p0p2 = null;
    target.m2p1p1 = null;
    target.m2p2p0 = null;
    target.m2p3m1 = null;
    target.m2p4m2 = null;
    target.m2m1p3 = null;
    target.m2m2p4 = null;
    target.m3p0p3 = null;
    target.m3p1p2 = null;
    target.m3p2p1 = null;
    target.m3p3p0 = null;
    target.m3p4m1 = null;
    target.m3m1p4 = null;
    target.m4p0p4 = null;
    target.m4p1p3 = null;
    target.m4p2p2 = null;
    target.m4p3p1 = null;
    target.m4p4p0 = null;
    // The bonus buttons and their close views, cleared like the rest.
    target.mBonusAddBtn = null;
    target.mBonusAddCloseBtn = null;
    target.mBonusRemoveBtn = null;
    target.mBonusRemoveCloseBtn = null;

    // The listeners capture target, so detaching them stops these views from calling into the
    // activity after unbind.
    pauseView.setOnClickListener(null);
    pauseView = null;
    removeBonusView.setOnClickListener(null);
    removeBonusView = null;
    // Detached like the others; this view had no field to clear above.
    addBonusItemView.setOnClickListener(null);
    addBonusItemView = null;
  }
}
