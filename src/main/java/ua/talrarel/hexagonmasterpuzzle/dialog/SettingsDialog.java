/*
 * Shows a settings dialog with two switches, sound and notifications, both read from shared
 * preferences and on by default when no value is stored. Sound changes go through SoundUtils,
 * while the notification flag is written straight to the preferences; the close button only
 * dismisses the dialog.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public class SettingsDialog extends BaseDialog {

    @BindView(R.id.dialog_settings_title)
    TextView mTitle;

    @BindView(R.id.dialog_settings_sound_label)
    TextView mSoundLabel;

    @BindView(R.id.dialog_settings_notif_label)
    TextView mNotificationsLabel;

    @BindView(R.id.dialog_settings_notification_switch)
    SwitchCompat mNotifSwitch;

    @BindView(R.id.dialog_settings_sound_switch)
    SwitchCompat mSoundSwitch;

    public SettingsDialog(Context context) {
        // The bound views are used right after this call, so the base constructor must already
        // have inflated the layout from getLayoutResId and bound the fields.
        super(context, R.style.AppTheme);

        mTitle.setTypeface(mMediumFont);
        mSoundLabel.setTypeface(mMediumFont);
        mNotificationsLabel.setTypeface(mMediumFont);

        //restore sound state
        mSoundSwitch.setChecked(mPrefs.getBoolean(SoundUtils.PREF_SOUND_ENABLED, true));
        // The listener is attached after setChecked so that restoring the saved state does not
        // fire it and write the same value back.
        mSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundUtils.setPlaySound(mContext, isChecked);
            }
        });

        //restore notification state
        mNotifSwitch.setChecked(mPrefs.getBoolean(SoundUtils.PREF_NOTIFICATIONS_ENABLED, true));
        mNotifSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes the preference asynchronously, so flipping the switch does not
                // block the UI thread.
                mPrefs.edit()
                        .putBoolean(SoundUtils.PREF_NOTIFICATIONS_ENABLED, isChecked)
                        .apply();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_settings;
    }

    @OnClick(R.id.dialog_settings_exit_btn)
    void onCloseClick() {
        dismiss();
    }
}
