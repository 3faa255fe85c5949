/*
 * Builds the popup shown when a stage ends, listing the remaining counts for up to three tasks and
 * offering restart, exit and, when the stored user has enough coins, a wipe action. The
 * constructor first relies on the BaseDialog constructor to bind the annotated views and load
 * mMediumFont, because both are used immediately after super(). It then styles the labels, fills
 * or hides each task row, and checks the user's coins against BaseGameActivity.PRICE_TO_WIPE_FIELD
 * to decide whether to animate the bonus section in. Each button hands control back to a
 * caller-supplied listener and then closes the dialog.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.activity.BaseGameActivity;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.model.Level;
import ua.talrarel.hexagonmasterpuzzle.model.User;
import ua.talrarel.hexagonmasterpuzzle.utils.Utils;

public class StageEndGameDialog extends BaseDialog {

    @BindView(R.id.dialog_stage_end_game_wipe_button)
    Button mWipeBtn;
    @BindView(R.id.dialog_stage_end_game_or_label)
    TextView mOrLabel;
    @BindView(R.id.dialog_stage_end_game_title)
    TextView mTitle;
    @BindView(R.id.dialog_stage_end_game_task_one_label)
    TextView mTaskOneLabel;
    @BindView(R.id.dialog_stage_end_game_task_two_label)
    TextView mTaskTwoLabel;
    @BindView(R.id.dialog_stage_end_game_task_three_label)
    TextView mTaskThreeLabel;
    /**
     * The constructor makes this section VISIBLE only when the coin check passes, at the start of
     * its scale animation; otherwise its visibility is left as the layout defines it.
     */
    @BindView(R.id.dialog_stage_end_game_bonus_layout)
    LinearLayout mBonusLayout;
    @BindView(R.id.task_label)
    TextView mTaskLabel;

    /**
     * The caller supplies these three listeners. Each is invoked with a null view, so its onClick
     * must not use its argument.
     */
    private final View.OnClickListener mWipeListener;
    private final View.OnClickListener mRestartListener;
    private final View.OnClickListener mExitListener;

    public StageEndGameDialog(Context context, Level level, int taskOneCount, int taskTwoCount,
                              int taskThreeCount, View.OnClickListener wipeListener,
                              View.OnClickListener restartListener, View.OnClickListener exitListener) {
        super(context, R.style.AppTheme);
        mWipeListener = wipeListener;
        mRestartListener = restartListener;
        mExitListener = exitListener;

        mTitle.setTypeface(mMediumFont);
        mOrLabel.setTypeface(mMediumFont);
        mWipeBtn.setTypeface(mMediumFont);
        mTaskLabel.setTypeface(mMediumFont);
        mTaskOneLabel.setTypeface(mMediumFont);
        mTaskTwoLabel.setTypeface(mMediumFont);
        mTaskThreeLabel.setTypeface(mMediumFont);

        // A count of zero or less hides the row with GONE, so it takes no space. A count of 3, for
        // example, shows "x 3" with the level's task-one icon drawn on the left.
        if (taskOneCount > 0) {
            mTaskOneLabel.setText(String.format("x %s", taskOneCount));
            mTaskOneLabel.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getTaskDrawable(context, level.getTaskOneType()), null, null, null);
        } else {
            mTaskOneLabel.setVisibility(View.GONE);
        }
        if (taskTwoCount > 0) {
            mTaskTwoLabel.setText(String.format("x %s", taskTwoCount));
            mTaskTwoLabel.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getTaskDrawable(context, level.getTaskTwoType()), null, null, null);
        } else {
            mTaskTwoLabel.setVisibility(View.GONE);
        }
        if (taskThreeCount > 0) {
            mTaskThreeLabel.setText(String.format("x %s", taskThreeCount));
            mTaskThreeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getTaskDrawable(context, level.getTaskThreeType()), null, null, null);
        } else {
            mTaskThreeLabel.setVisibility(View.GONE);
        }

        User user = LocalDataManager.getInstance().getUser();
        // The comparison uses >=, so coins exactly equal to the wipe price already unlock the
        // extra action.
        if (user.getCoins() >= BaseGameActivity.PRICE_TO_WIPE_FIELD) {
            //user enough coins - demonstrate additional action
            ViewAnimator.animate(mBonusLayout)
                    .scale(0, 1)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            mBonusLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_stage_end_game;
    }

    @OnClick(R.id.dialog_stage_end_game_wipe_button)
    void onWipeClick() {
        // The caller's callback runs before dismiss(), so it executes while the dialog is still
        // showing.
        mWipeListener.onClick(null);
        dismiss();
    }

    @OnClick(R.id.dialog_stage_end_game_restart_btn)
    void onRestartClick() {
        mRestartListener.onClick(null);
        dismiss();
    }

    @OnClick(R.id.dialog_stage_end_game_exit_btn)
    void onExitClick() {
        mExitListener.onClick(null);
        dismiss();
    }
}
