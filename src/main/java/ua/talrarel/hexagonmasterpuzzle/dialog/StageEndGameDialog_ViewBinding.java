/*
 * Connects StageEndGameDialog's annotated fields and click methods to the views of its window. The
 * constructor looks up each required view under the given root, stores it in the dialog's field,
 * and attaches debouncing click listeners to the wipe, restart and exit buttons that call the
 * matching dialog methods. unbind() reverses this by nulling the dialog's fields and detaching the
 * listeners, and it may succeed only once.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class StageEndGameDialog_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog. A non-null value means bindings are active; unbind() sets it to null.
   */
  private StageEndGameDialog target;

  /**
   * These references exist only so unbind() can detach the click listeners. The restart and exit
   * buttons have no field in the dialog, so these are the only references to them.
   */
  private View wipeButtonView;

  private View restartButtonView;

  private View exitButtonView;

  @UiThread
  public StageEndGameDialog_ViewBinding(StageEndGameDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageEndGameDialog_ViewBinding(final StageEndGameDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_title, "field 'mTitle'", TextView.class);
    target.mOrLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_or_label, "field 'mOrLabel'", TextView.class);
    // The single lookup serves both the mWipeBtn field and the wipe click handler. Butter Knife's
    // required lookups throw if the ID is absent from the layout.
    view = Utils.findRequiredView(source, R.id.dialog_stage_end_game_wipe_button, "field 'mWipeBtn' and method 'onWipeClick'");
    target.mWipeBtn = Utils.castView(view, R.id.dialog_stage_end_game_wipe_button, "field 'mWipeBtn'", Button.class);
    wipeButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap cannot run
    // onWipeClick, and its callback and dismiss(), twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWipeClick();
      }
    });
    target.mBonusLayout = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_bonus_layout, "field 'mBonusLayout'", LinearLayout.class);
    target.mTaskLabel = Utils.findRequiredViewAsType(source, R.id.task_label, "field 'mTaskLabel'", TextView.class);
    target.mTaskOneLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_task_one_label, "field 'mTaskOneLabel'", TextView.class);
    target.mTaskTwoLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_task_two_label, "field 'mTaskTwoLabel'", TextView.class);
    target.mTaskThreeLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_end_game_task_three_label, "field 'mTaskThreeLabel'", TextView.class);
    // The restart button is bound for its click method only, since no dialog field refers to it.
    view = Utils.findRequiredView(source, R.id.dialog_stage_end_game_restart_btn, "method 'onRestartClick'");
    restartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_stage_end_game_exit_btn, "method 'onExitClick'");
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StageEndGameDialog target = this.target;
    // A second unbind() fails here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOrLabel = null;
    target.mWipeBtn = null;
    target.mBonusLayout = null;
    target.mTaskLabel = null;
    target.mTaskOneLabel = null;
    target.mTaskTwoLabel = null;
    target.mTaskThreeLabel = null;

    // Removing the listeners drops the views' references back to the dialog. The saved view fields
    // are cleared afterward.
    wipeButtonView.setOnClickListener(null);
    wipeButtonView = null;
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
