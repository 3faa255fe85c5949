/*
 * Binds StartStageDialog's title, level-number and task labels to the views of its window. It
 * wires the play and exit buttons to onStartClick and onExitClick through debouncing listeners,
 * which ignore rapid repeat taps. unbind() nulls the fields and detaches the listeners, and a
 * second call throws.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class StartStageDialog_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bindings are active.
   */
  private StartStageDialog target;

  /**
   * The play and exit buttons have no fields in the dialog. These references exist so unbind() can
   * detach their listeners.
   */
  private View playButtonView;

  private View exitButtonView;

  @UiThread
  public StartStageDialog_ViewBinding(StartStageDialog target) {
    // Looks up views under the window's decor view, so the dialog's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartStageDialog_ViewBinding(final StartStageDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_stage_start_game_title, "field 'mTitle'", TextView.class);
    target.mLevelNumberLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_start_game_level_number, "field 'mLevelNumberLabel'", TextView.class);
    target.mTaskOneLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_start_game_task_one_label, "field 'mTaskOneLabel'", TextView.class);
    target.mTaskTwoLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_start_game_task_two_label, "field 'mTaskTwoLabel'", TextView.class);
    target.mTaskThreeLabel = Utils.findRequiredViewAsType(source, R.id.dialog_stage_start_game_task_three_label, "field 'mTaskThreeLabel'", TextView.class);
    // The play button is bound for its click method only, so nothing in the dialog can read or
    // restyle it.
    view = Utils.findRequiredView(source, R.id.dialog_stage_play_button, "method 'onStartClick'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_stage_exit_button, "method 'onExitClick'");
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
    StartStageDialog target = this.target;
    // Guards against a second unbind(), which would otherwise fail on the cleared button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLevelNumberLabel = null;
    target.mTaskOneLabel = null;
    target.mTaskTwoLabel = null;
    target.mTaskThreeLabel = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the dialog.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
