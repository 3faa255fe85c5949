/*
 * Shows the pre-stage popup with the level number and its task targets. It offers a play button
 * that only closes the dialog and an exit button that notifies the caller first. The annotated
 * views and mMediumFont are used right after super(), so BaseDialog must have prepared them by
 * then.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.Level;
import ua.talrarel.hexagonmasterpuzzle.utils.Utils;

public class StartStageDialog extends BaseDialog {

    @BindView(R.id.dialog_stage_start_game_title)
    TextView mTitle;
    @BindView(R.id.dialog_stage_start_game_level_number)
    TextView mLevelNumberLabel;
    @BindView(R.id.dialog_stage_start_game_task_one_label)
    TextView mTaskOneLabel;
    @BindView(R.id.dialog_stage_start_game_task_two_label)
    TextView mTaskTwoLabel;
    @BindView(R.id.dialog_stage_start_game_task_three_label)
    TextView mTaskThreeLabel;

    /**
     * Unlike the other dialogs, this field is not final. It is set as the constructor's last step,
     * before any click can arrive.
     */
    private View.OnClickListener mExitListener;

    public StartStageDialog(Context context, Level level, View.OnClickListener exitListener) {
        super(context, R.style.AppTheme);
        mTitle.setTypeface(mMediumFont);
        mLevelNumberLabel.setTypeface(mMediumFont);
        mTaskOneLabel.setTypeface(mMediumFont);
        mTaskTwoLabel.setTypeface(mMediumFont);
        mTaskThreeLabel.setTypeface(mMediumFont);

        // String.valueOf renders the level number as plain digits.
        mLevelNumberLabel.setText(String.valueOf(level.getNumber()));
        setupTasks(context, level);
        mExitListener = exitListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_start_stage;
    }

    /**
     * Task one is always shown, even for a zero count. Task two or three is hidden with GONE when
     * its count is zero or less, and a count of 5 shows "x 5" beside the task's icon.
     */
    private void setupTasks(Context context, Level level) {
        mTaskOneLabel.setText(String.format("x %s", level.getTaskOneCount()));
        mTaskOneLabel.setCompoundDrawablesWithIntrinsicBounds(
                Utils.getTaskDrawable(context, level.getTaskOneType()), null, null, null);
        if (level.getTaskTwoCount() > 0) {
            mTaskTwoLabel.setText(String.format("x %s", level.getTaskTwoCount()));
            mTaskTwoLabel.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getTaskDrawable(context, level.getTaskTwoType()), null, null, null);
        } else {
            mTaskTwoLabel.setVisibility(View.GONE);
        }
        if (level.getTaskThreeCount() > 0) {
            mTaskThreeLabel.setText(String.format("x %s", level.getTaskThreeCount()));
            mTaskThreeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getTaskDrawable(context, level.getTaskThreeType()), null, null, null);
        } else {
            mTaskThreeLabel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.dialog_stage_play_button)
    void onStartClick() {
        // No caller callback runs here, so closing the dialog is the button's entire effect.
        dismiss();
    }

    @OnClick(R.id.dialog_stage_exit_button)
    void onExitClick() {
        // The exit listener receives a null view and runs before the dialog is dismissed.
        mExitListener.onClick(null);
        dismiss();
    }
}
