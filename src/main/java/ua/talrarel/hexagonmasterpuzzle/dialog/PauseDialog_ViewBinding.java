/*
 * Connects PauseDialog to its layout. Each of the four buttons is found by id, checked to be a
 * Button, stored on the dialog and given a click listener that calls the matching handler. The
 * views are kept separately so that unbind can detach those listeners after clearing the dialog's
 * fields.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class PauseDialog_ViewBinding implements Unbinder {
  private PauseDialog target;

  private View continueButtonView;

  private View restartButtonView;

  private View soundButtonView;

  private View exitButtonView;

  @UiThread
  public PauseDialog_ViewBinding(PauseDialog target) {
    // Searches the window's decor view, which holds the content that BaseDialog set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PauseDialog_ViewBinding(final PauseDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the inflated layout; the message names the field and
    // method that require it.
    view = Utils.findRequiredView(source, R.id.dialog_pause_continue_btn, "field 'mContinueBtn' and method 'onContinueClick'");
    // Fails with a message naming the field if the found view is not a Button.
    target.mContinueBtn = Utils.castView(view, R.id.dialog_pause_continue_btn, "field 'mContinueBtn'", Button.class);
    continueButtonView = view;
    // Debounced: after one click is handled, others are ignored until the posted reset runs, so a
    // double tap cannot restart or exit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pause_restart_btn, "field 'mRestartBtn' and method 'onRestartClick'");
    target.mRestartBtn = Utils.castView(view, R.id.dialog_pause_restart_btn, "field 'mRestartBtn'", Button.class);
    restartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pause_sound_setting_btn, "field 'mSoundBtn' and method 'onSoundClick'");
    target.mSoundBtn = Utils.castView(view, R.id.dialog_pause_sound_setting_btn, "field 'mSoundBtn'", Button.class);
    soundButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pause_exit_btn, "field 'mExitBtn' and method 'onExitClick'");
    target.mExitBtn = Utils.castView(view, R.id.dialog_pause_exit_btn, "field 'mExitBtn'", Button.class);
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
    PauseDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueBtn = null;
    target.mRestartBtn = null;
    target.mSoundBtn = null;
    target.mExitBtn = null;

    // Removing the listeners drops their reference to the dialog, so the button views no longer
    // keep it alive.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
    soundButtonView.setOnClickListener(null);
    soundButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
