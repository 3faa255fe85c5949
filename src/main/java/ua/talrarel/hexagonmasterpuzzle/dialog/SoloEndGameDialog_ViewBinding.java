/*
 * Finds the solo end-game dialog's six view fields by id inside a source view and attaches
 * debounced click listeners. These call the wipe, restart and exit handlers. The wipe button is
 * both stored in a field and made clickable, while the restart and exit buttons only get handlers.
 * A missing id or a wrong type throws during construction. unbind nulls the fields and detaches
 * the three listeners, and it may be called once.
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

public class SoloEndGameDialog_ViewBinding implements Unbinder {
  private SoloEndGameDialog target;

  /**
   * These three references exist so unbind can remove the listeners. The restart and exit buttons
   * have no field on the dialog.
   */
  private View wipeButtonView;

  private View restartButtonView;

  private View exitButtonView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's layout must already be
   * in place.
   */
  @UiThread
  public SoloEndGameDialog_ViewBinding(SoloEndGameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoloEndGameDialog_ViewBinding(final SoloEndGameDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_solo_end_game_title, "field 'mTitle'", TextView.class);
    target.mCurrentScore = Utils.findRequiredViewAsType(source, R.id.dialog_solo_end_game_current_score, "field 'mCurrentScore'", TextView.class);
    target.mHighestScore = Utils.findRequiredViewAsType(source, R.id.dialog_solo_end_game_highest_score, "field 'mHighestScore'", TextView.class);
    target.mOrLabel = Utils.findRequiredViewAsType(source, R.id.dialog_solo_end_game_or_label, "field 'mOrLabel'", TextView.class);
    // Fetched as a plain View, then cast to Button for mWipeBtn. The same reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.dialog_solo_end_game_wipe_button, "field 'mWipeBtn' and method 'onWipeClick'");
    target.mWipeBtn = Utils.castView(view, R.id.dialog_solo_end_game_wipe_button, "field 'mWipeBtn'", Button.class);
    wipeButtonView = view;
    // The debounced listener ignores a second tap that arrives before the main thread resets the
    // shared flag, so one press calls onWipeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWipeClick();
      }
    });
    target.mBonusLayout = Utils.findRequiredViewAsType(source, R.id.dialog_solo_end_game_bonus_layout, "field 'mBonusLayout'", LinearLayout.class);
    // Only the handler is required, so the description names just the method in any missing-id
    // error.
    view = Utils.findRequiredView(source, R.id.dialog_solo_end_game_restart_btn, "method 'onRestartClick'");
    restartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_solo_end_game_exit_btn, "method 'onExitClick'");
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  /**
   * Nulls this.target before anything else, so a repeated call throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SoloEndGameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCurrentScore = null;
    target.mHighestScore = null;
    target.mOrLabel = null;
    target.mWipeBtn = null;
    target.mBonusLayout = null;

    // The listeners capture the constructor's target parameter. Clicks would still reach the
    // dialog after unbind unless they are removed here.
    wipeButtonView.setOnClickListener(null);
    wipeButtonView = null;
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
