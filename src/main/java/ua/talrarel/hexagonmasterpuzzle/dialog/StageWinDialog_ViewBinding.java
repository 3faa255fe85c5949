/*
 * Binds StageWinDialog's three task labels and next button to the views of its window. It attaches
 * debouncing click listeners that route the next and exit buttons to onNextClick and onExitClick.
 * unbind() clears those fields and listeners, and it is allowed only once.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class StageWinDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active, and cleared by unbind().
   */
  private StageWinDialog target;

  /**
   * These are kept only so unbind() can remove the listeners. The exit button has no field in the
   * dialog.
   */
  private View nextButtonView;

  private View exitButtonView;

  @UiThread
  public StageWinDialog_ViewBinding(StageWinDialog target) {
    // The decor view must already contain the dialog's layout for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageWinDialog_ViewBinding(final StageWinDialog target, View source) {
    this.target = target;

    target.mTaskOneLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_win_game_task_one_label, "field 'mTaskOneLabel'", TextView.class);
    target.mTaskTwoLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_win_game_task_two_label, "field 'mTaskTwoLabel'", TextView.class);
    target.mTaskThreeLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_win_game_task_three_label, "field 'mTaskThreeLabel'", TextView.class);
    // A single lookup feeds both the mNextBtn field, cast to ImageView, and its click handler.
    View view = Utils.findRequiredView(source, R.id.dialog_stage_win_game_next_btn, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.dialog_stage_win_game_next_btn, "field 'mNextBtn'", ImageView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // The exit button is bound for its click method only.
    view = Utils.findRequiredView(source, R.id.dialog_stage_win_game_exit_btn, "method 'onExitClick'");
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
    StageWinDialog target = this.target;
    // Prevents a second unbind(), which would otherwise dereference cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskOneLabel = null;
    target.mTaskTwoLabel = null;
    target.mTaskThreeLabel = null;
    target.mNextBtn = null;

    // Detaching the listeners releases the views' hold on the dialog before the view references
    // are dropped.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
