/*
 * Pause menu with continue, restart, sound and exit buttons. Continue, restart and exit only
 * forward to the listeners given to the constructor, and those listeners decide whether the dialog
 * closes. The sound button flips the saved sound preference and relabels itself. All four buttons
 * use the medium font loaded by BaseDialog.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Locale;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public class PauseDialog extends BaseDialog {

    @BindView(R.id.dialog_pause_continue_btn)
    Button mContinueBtn;

    @BindView(R.id.dialog_pause_restart_btn)
    Button mRestartBtn;

    @BindView(R.id.dialog_pause_sound_setting_btn)
    Button mSoundBtn;

    @BindView(R.id.dialog_pause_exit_btn)
    Button mExitBtn;

    private View.OnClickListener mExitListener;
    private View.OnClickListener mContinueListener;
    private View.OnClickListener mRestartListener;

    public PauseDialog(Context context, final View.OnClickListener continueListener, View.OnClickListener restartListener, View.OnClickListener exitListener) {
        super(context, R.style.AppTheme);

        mContinueListener = continueListener;
        mRestartListener = restartListener;
        mExitListener = exitListener;

        // The button fields are already bound by BaseDialog's constructor, so they can be used
        // right after super.
        mContinueBtn.setTypeface(mMediumFont);
        mRestartBtn.setTypeface(mMediumFont);
        mSoundBtn.setTypeface(mMediumFont);
        mExitBtn.setTypeface(mMediumFont);

        // The on or off string fills the label template; a missing preference counts as on.
        mSoundBtn.setText(String.format(Locale.getDefault(), context.getString(R.string.dialog_pause_sound_settings_button_text),
                mPrefs.getBoolean(SoundUtils.PREF_SOUND_ENABLED, true) ? context.getString(R.string.on) : context.getString(R.string.off)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_pause;
    }

    @OnClick(R.id.dialog_pause_continue_btn)
    void onContinueClick() {
        // The view argument is always null, so these listeners must not use it.
        mContinueListener.onClick(null);
    }

    @OnClick(R.id.dialog_pause_restart_btn)
    void onRestartClick() {
        mRestartListener.onClick(null);
    }

    @OnClick(R.id.dialog_pause_sound_setting_btn)
    void onSoundClick() {
        // Writes the opposite of the current value, then reads the preference back, so the label
        // shows whatever setPlaySound stored.
        SoundUtils.setPlaySound(mContext, !mPrefs.getBoolean(SoundUtils.PREF_SOUND_ENABLED, true));
        mSoundBtn.setText(String.format(Locale.getDefault(), mContext.getString(R.string.dialog_pause_sound_settings_button_text),
                mPrefs.getBoolean(SoundUtils.PREF_SOUND_ENABLED, true) ? mContext.getString(R.string.on) : mContext.getString(R.string.off)));
    }

    @OnClick(R.id.dialog_pause_exit_btn)
    void onExitClick() {
        mExitListener.onClick(null);
    }
}
