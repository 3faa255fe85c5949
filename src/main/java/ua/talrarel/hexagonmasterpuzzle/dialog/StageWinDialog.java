/*
 * Shows the level-won popup. It lists the level's own task targets, taken from Level rather than
 * passed-in counts, and offers next and exit buttons that forward to caller listeners before
 * dismissing. As in the other dialogs, the annotated views and mMediumFont must be ready once
 * super() returns. The next button is hidden when the won level's number equals the number of
 * stored levels.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.model.Level;
import ua.talrarel.hexagonmasterpuzzle.utils.Utils;

/**
 * Dialog to show level win popup
 */
public class StageWinDialog extends BaseDialog {

    @BindView(R.id.dialog_stage_win_game_task_one_label)
    TextView mTaskOneLabel;
    @BindView(R.id.dialog_stage_win_game_task_two_label)
    TextView mTaskTwoLabel;
    @BindView(R.id.dialog_stage_win_game_task_three_label)
    TextView mTaskThreeLabel;
    @BindView(R.id.dialog_stage_win_game_next_btn)
    ImageView mNextBtn;

    /**
     * The caller supplies these listeners, which are invoked with a null view from the click
     * handlers below.
     */
    private final View.OnClickListener mNextListener;
    private final View.OnClickListener mExitListener;

    public StageWinDialog(Context context, Level level, View.OnClickListener nextListener, View.OnClickListener exitListener) {
        super(context, R.style.AppTheme);
        mTaskOneLabel.setTypeface(mMediumFont);
        mTaskTwoLabel.setTypeface(mMediumFont);
        mTaskThreeLabel.setTypeface(mMediumFont);
        setupTasks(context, level);
        mNextListener = nextListener;
        mExitListener = exitListener;
        // A level number equal to the stored level count is treated as the last level. With 40
        // levels stored, for example, level 40 hides Next. INVISIBLE keeps the button's space in
        // the layout.
        if (level.getNumber() == LocalDataManager.getInstance().getLevels().size()) {
            mNextBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Task one is always filled in, even when its count is zero. Tasks two and three are hidden
     * with GONE when their count is zero or less.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_stage_win;
    }

    @OnClick(R.id.dialog_stage_win_game_next_btn)
    void onNextClick() {
        // Forwards to the caller first, then closes the dialog.
        mNextListener.onClick(null);
        dismiss();
    }

    @OnClick(R.id.dialog_stage_win_game_exit_btn)
    void onExitClick() {
        mExitListener.onClick(null);
        dismiss();
    }
}
