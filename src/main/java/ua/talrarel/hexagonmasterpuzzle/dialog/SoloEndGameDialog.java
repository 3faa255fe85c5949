/*
 * Shows the end of a solo round. It displays the round's score beside the stored best score and
 * offers wipe, restart and exit actions, each carried out by a listener the caller supplies. The
 * constructor uses the bound views and the fonts and preferences right after super(...), so the
 * base constructor must already have bound them. The wipe option is revealed with a scale-in only
 * when the user has enough coins to pay for a wipe. The three click handlers just forward to those
 * listeners.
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
import ua.talrarel.hexagonmasterpuzzle.activity.SoloGameActivity;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.model.User;

public class SoloEndGameDialog extends BaseDialog {

    @BindView(R.id.dialog_solo_end_game_title)
    TextView mTitle;

    @BindView(R.id.dialog_solo_end_game_current_score)
    TextView mCurrentScore;

    @BindView(R.id.dialog_solo_end_game_highest_score)
    TextView mHighestScore;

    @BindView(R.id.dialog_solo_end_game_or_label)
    TextView mOrLabel;

    @BindView(R.id.dialog_solo_end_game_wipe_button)
    Button mWipeBtn;

    @BindView(R.id.dialog_solo_end_game_bonus_layout)
    LinearLayout mBonusLayout;

    private final View.OnClickListener mWipeListener;
    private final View.OnClickListener mRestartListener;
    private final View.OnClickListener mExitListener;

    /**
     * The three listeners are stored before any view is touched, but they are called only from the
     * click handlers. Any of them may be null at construction, yet a null one throws when its
     * button is pressed.
     */
    public SoloEndGameDialog(Context context, int score, View.OnClickListener wipeListener, View.OnClickListener restartListener, View.OnClickListener exitListener) {
        super(context, R.style.AppTheme);
        mWipeListener = wipeListener;
        mRestartListener = restartListener;
        mExitListener = exitListener;

        mTitle.setTypeface(mMediumFont);
        mCurrentScore.setTypeface(mMediumFont);
        mHighestScore.setTypeface(mMediumFont);
        mOrLabel.setTypeface(mMediumFont);
        mWipeBtn.setTypeface(mMediumFont);

        mCurrentScore.setText(String.valueOf(score));
        // Reads the stored best under SoloGameActivity.HIGHEST_SOLO_SCORE and shows 0 when nothing
        // has been saved. The constructor does not compare it with score.
        mHighestScore.setText(String.valueOf(mPrefs.getInt(SoloGameActivity.HIGHEST_SOLO_SCORE, 0)));

        User user = LocalDataManager.getInstance().getUser();
        // The check is inclusive: a balance exactly equal to PRICE_TO_WIPE_FIELD still shows the
        // bonus layout. Below that price nothing is started, so the layout keeps whatever
        // visibility the layout file gives it.
        if (user.getCoins() >= BaseGameActivity.PRICE_TO_WIPE_FIELD) {
            ViewAnimator.animate(mBonusLayout)
                    .scale(0, 1)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // Visibility changes only when the animation starts, at scale 0. The
                            // layout then grows from nothing over 300 ms instead of flashing at
                            // full size first.
                            mBonusLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_end_game_solo;
    }

    /**
     * Each handler passes null as the View, so the caller's listeners must not rely on their
     * argument.
     */
    @OnClick(R.id.dialog_solo_end_game_wipe_button)
    void onWipeClick() {
        mWipeListener.onClick(null);
    }

    @OnClick(R.id.dialog_solo_end_game_restart_btn)
    void onRestartClick() {
        mRestartListener.onClick(null);
    }

    @OnClick(R.id.dialog_solo_end_game_exit_btn)
    void onExitClick() {
        mExitListener.onClick(null);
    }
}
