/*
 * Connects SettingsDialog's view fields and its close handler to the views in the dialog's layout,
 * and undoes this on unbind. The constructor looks up each required view by id, stores it in the
 * dialog's field and wires the close button to onCloseClick. unbind clears the same fields and the
 * click listener, and may run only once.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class SettingsDialog_ViewBinding implements Unbinder {
  private SettingsDialog target;

  private View closeButtonView;

  @UiThread
  public SettingsDialog_ViewBinding(SettingsDialog target) {
    // With no source given, views are looked up from the window's decor view, so the dialog's
    // content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDialog_ViewBinding(final SettingsDialog target, View source) {
    this.target = target;

    View view;
    // The quoted name only labels the field in the error raised when the id is missing or has
    // another view type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_settings_title, "field 'mTitle'", TextView.class);
    target.mSoundLabel = Utils.findRequiredViewAsType(source, R.id.dialog_settings_sound_label, "field 'mSoundLabel'", TextView.class);
    target.mNotificationsLabel = Utils.findRequiredViewAsType(source, R.id.dialog_settings_notif_label, "field 'mNotificationsLabel'", TextView.class);
    target.mSoundSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_settings_sound_switch, "field 'mSoundSwitch'", SwitchCompat.class);
    target.mNotifSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_settings_notification_switch, "field 'mNotifSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.dialog_settings_exit_btn, "method 'onCloseClick'");
    // The button is kept so that unbind can detach its listener.
    closeButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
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
    SettingsDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSoundLabel = null;
    target.mNotificationsLabel = null;
    target.mSoundSwitch = null;
    target.mNotifSwitch = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
