/*
 * Runs the endless solo mode on top of BaseGameActivity's board logic by overriding its hooks.
 * Each placed figure adds points through updateScore, and the running score decides how many cell
 * colours later figures may use. At the end of a game it grants coins, reports to the leaderboard
 * and achievements, and then opens the end-game dialog. The current and best scores live in two
 * fields; the best one is mirrored in shared preferences under HIGHEST_SOLO_SCORE and reloaded on
 * restart. Floating text views are added to the board layout and removed once their animation
 * stops.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.games.Games;

import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.SoloEndGameDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.model.User;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public class SoloGameActivity extends BaseGameActivity {
    private static final String SOLO_GAME_TYPE = "Solo Game";
    public static final String HIGHEST_SOLO_SCORE = "highest_solo_score";
    private static final String TOP_SOLO_SCORE = "top_solo_score";
    /**
     * Score thresholds for widening the palette: reaching each value allows one more colour, from
     * four colours up to nine.
     */
    private static final int ADD_FOUR_COLOR_SCORE = 50;
    private static final int ADD_FIVE_COLOR_SCORE = 100;
    private static final int ADD_SIX_COLOR_SCORE = 150;
    private static final int ADD_SEVEN_COLOR_SCORE = 250;
    private static final int ADD_EIGHT_COLOR_SCORE = 350;
    private static final int ADD_NINE_COLOR_SCORE = 500;
    /**
     * Public so other classes can share this pulse timing; used here for both score labels.
     */
    public static final long SCORE_ANIMATION_DURATION = 200;
    /**
     * Base number of coins granted at every game end, before the score-based share is added.
     */
    private static final int DEFAULT_SOLO_END_GAME_REWARD = 3;
    /**
     * Starts at the int default of 0 and is reset by restartGame.
     */
    private int mCurrentScore;
    /**
     * Best score seen so far. Whenever it rises, it is written to the stored preference in the
     * same step.
     */
    private int mHighestScore;
    private SoloEndGameDialog mEndGameDialog;
    @BindView(R.id.solo_game_current_score) TextView mCurrentScoreLabel;
    @BindView(R.id.solo_game_highest_score) TextView mHighestScoreLabel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_solo_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurrentScore is still 0 here, so the labels show zero and the stored best score.
        mHighestScore = mPrefs.getInt(HIGHEST_SOLO_SCORE, 0);
        mCurrentScoreLabel.setTypeface(mMediumFont);
        mHighestScoreLabel.setTypeface(mMediumFont);
        mCurrentScoreLabel.setText(String.valueOf(mCurrentScore));
        mHighestScoreLabel.setText(String.valueOf(mHighestScore));
        // Logs the start of a solo game; the matching end event is logged in showEndGameDialog.
        Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName(SOLO_GAME_TYPE));
    }

    @Override
    protected void generateFigures() {
        // The base class runs first, so the checks below overwrite its colour count once the score
        // reaches 50. Below 50, the base class's value stays.
        super.generateFigures();

        // The highest threshold is tested first so the largest matching tier wins. For example, a
        // score of 260 fails 500 and 350 and stops at 250, giving min(7, palette size) colours.
        // The min keeps the count within the length of sCellColors.
        if(mCurrentScore >= ADD_NINE_COLOR_SCORE) {
            mColorsCount = Math.min(9, sCellColors.length);
        } else if(mCurrentScore >= ADD_EIGHT_COLOR_SCORE) {
            mColorsCount = Math.min(8, sCellColors.length);
        } else if(mCurrentScore >= ADD_SEVEN_COLOR_SCORE) {
            mColorsCount = Math.min(7, sCellColors.length);
        } else if(mCurrentScore >= ADD_SIX_COLOR_SCORE) {
            mColorsCount = Math.min(6, sCellColors.length);
        } else if(mCurrentScore >= ADD_FIVE_COLOR_SCORE) {
            mColorsCount = Math.min(5, sCellColors.length);
        } else if(mCurrentScore >= ADD_FOUR_COLOR_SCORE) {
            mColorsCount = Math.min(4, sCellColors.length);
        }
    }

    @Override
    protected void dropFigureShadow(GameCell cell, int figureType) {
        super.dropFigureShadow(cell, figureType);
        // Figure types not listed in the switch keep 0 points, and updateScore ignores 0.
        int tempScore = 0;
        // Points awarded per figure type
        switch(figureType) {
            // BONUS_ADD shares the one-point case with type 0. The numbered groups map to 2, 3, 4,
            // 5 and 7 points, so type 13 scores the most.
            case BONUS_ADD:
            case 0: tempScore = 1; break;
            case 1:
            case 2:
            case 3: tempScore = 2; break;
            case 4:
            case 5:
            case 6:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24: tempScore = 3; break;
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18: tempScore = 4; break;
            case 10:
            case 11:
            case 12: tempScore = 5; break;
            case 13: tempScore = 7; break;
        }
        // lineClear is false because these points come from placing a figure.
        updateScore(tempScore, false);
    }

    @Override
    protected void animateLines(List<GameCell> clearCells) {
        super.animateLines(clearCells);
        // Defaults to the first cell, which is used for any list size outside 5 to 9.
        GameCell centerCell = clearCells.get(0);
        // For sizes 5 to 9 the chosen index is size / 2 rounded down, placing the label on the
        // middle cell of the list. For example, 7 cleared cells pick index 3.
        switch(clearCells.size()) {
            case 5 : centerCell = clearCells.get(2); break;
            case 6 :
            case 7 : centerCell = clearCells.get(3); break;
            case 8 :
            case 9 : centerCell = clearCells.get(4); break;
        }
        // The floating text shows the number of cleared cells, such as "+7"; this method itself
        // adds nothing to mCurrentScore.
        final int bonusScoreValue = clearCells.size();
        final TextView bonusScore = new TextView(this);
        bonusScore.setTypeface(mMediumFont);
        bonusScore.setText(String.format("+%s", bonusScoreValue));
        bonusScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        bonusScore.setTextColor(Color.WHITE);
        // Hidden until the animation starts, so it doesn't appear at full opacity before fading
        // in.
        bonusScore.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning all four edges to the cell's image view makes the label cover that cell.
        rlp.addRule(RelativeLayout.ALIGN_TOP, centerCell.getImageView().getId());
        rlp.addRule(RelativeLayout.ALIGN_LEFT, centerCell.getImageView().getId());
        rlp.addRule(RelativeLayout.ALIGN_RIGHT, centerCell.getImageView().getId());
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, centerCell.getImageView().getId());
        bonusScore.setLayoutParams(rlp);
        mRelativeLayout.addView(bonusScore);
        final GameCell finalCenterCell = centerCell;
        // Fades in over 800 ms, rises by one cell height over 1600 ms, then fades out over 800 ms.
        // On stop the label is removed, so cleared lines don't leave extra views in the layout.
        ViewAnimator.animate(bonusScore)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        bonusScore.setVisibility(View.VISIBLE);
                    }
                }).fadeIn().duration(800L).translationY(0, -finalCenterCell.getImageView().getHeight()).duration(1600L).fadeOut().duration(800L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mRelativeLayout.removeView(bonusScore);
                    }
                }).start();
    }

    @Override
    protected void updateScore(final int tempScore, final boolean lineClear) {
        // Base handling runs first for every call, including a zero amount.
        super.updateScore(tempScore, lineClear);
        // Zero or negative amounts change nothing here, so figure types that score 0 leave both
        // labels untouched.
        if(tempScore > 0) {
            mCurrentScore += tempScore;
            // The label text is set when the pulse starts, so the new number appears together with
            // the pulse rather than before it.
            ViewAnimator.animate(mCurrentScoreLabel).duration(SCORE_ANIMATION_DURATION).pulse().onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    mCurrentScoreLabel.setText(String.valueOf(mCurrentScore));
                }
            }).start();
            // A new best is saved at once with apply, which writes in the background. The record
            // is therefore stored even if the game never reaches its end.
            if(mCurrentScore > mHighestScore) {
                mHighestScore = mCurrentScore;
                ViewAnimator.animate(mHighestScoreLabel).duration(SCORE_ANIMATION_DURATION).pulse().onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        mHighestScoreLabel.setText(String.valueOf(mHighestScore));
                    }
                }).start();
                mPrefs.edit().putInt(HIGHEST_SOLO_SCORE, mHighestScore).apply();
            }
        }
    }

    @Override
    protected void showEndGameDialog() {
        // The reward is 3 coins plus 2% of the score, truncated by the int cast. For example, a
        // score of 420 gives 3 + 8.4 = 11.4, so 11 coins.
        double proportionCoinsFromScores = mCurrentScore * 0.02;
        final int coinsReward = (int) (DEFAULT_SOLO_END_GAME_REWARD + proportionCoinsFromScores);
        final TextView rewardLabel = new TextView(this);
        rewardLabel.setTypeface(mMediumFont);
        rewardLabel.setCompoundDrawablesWithIntrinsicBounds(AppCompatDrawableManager.get().getDrawable(this, R.drawable.coin),
                null, null, null);
        rewardLabel.setText("+" + coinsReward + " coins");
        rewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        rewardLabel.setTextColor(Color.WHITE);
        rewardLabel.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored to the top-left of cellp0p0p0's image view, then raised by that cell's height
        // during the animation.
        rlp.addRule(RelativeLayout.ALIGN_TOP, cellp0p0p0.getImageView().getId());
        rlp.addRule(RelativeLayout.ALIGN_LEFT, cellp0p0p0.getImageView().getId());
        rewardLabel.setLayoutParams(rlp);
        mRelativeLayout.addView(rewardLabel);
        // Fades in over 1000 ms, rises over 2000 ms and fades out over 1000 ms, twice as long as
        // the line-clear label.
        ViewAnimator.animate(rewardLabel)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        rewardLabel.setVisibility(View.VISIBLE);
                    }
                }).fadeIn().duration(1000L).translationY(0, -cellp0p0p0.getImageView().getHeight()).duration(2000L).fadeOut().duration(1000L)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mRelativeLayout.removeView(rewardLabel);
                        // The dialog is built only when the reward animation stops, so it opens
                        // after the label is gone. It receives the final score and three click
                        // handlers.
                        mEndGameDialog = new SoloEndGameDialog(SoloGameActivity.this, mCurrentScore, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears the board, takes PRICE_TO_WIPE_FIELD coins from the
                                // stored user and saves the new balance before closing the dialog.
                                wipeField();
                                User user = LocalDataManager.getInstance().getUser();
                                user.setCoins(user.getCoins() - PRICE_TO_WIPE_FIELD);
                                user.save();
                                mEndGameDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The other two handlers differ only in the value passed to
                                // showAdsIfNeeded before the dialog closes.
                                showAdsIfNeeded(2);
                                mEndGameDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAdsIfNeeded(1);
                                mEndGameDialog.dismiss();
                            }
                        });
                        mEndGameDialog.show();
                    }
                }).start();
        // Coins, leaderboard, sound and analytics all run at once, while the dialog waits for the
        // animation, so the coins are credited before the dialog appears.
        mDataManager.addCoins(coinsReward);
        SubmitToLeaderBoard();
        SoundUtils.playSound(this, SoundUtils.GAME_OVER);
        Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName(SOLO_GAME_TYPE));
    }

    /**
     * Left empty, so any base-class call to start the next level has no effect in solo play.
     */
    @Override
    protected void startNextLevel() {}

    /**
     * Submits mHighestScore only when the client is connected and Play Services are available. It
     * must also beat the last submitted value stored under TOP_SOLO_SCORE, so the same best is not
     * sent again.
     */
    private void SubmitToLeaderBoard() {
        long topScore = mPrefs.getLong(TOP_SOLO_SCORE, 0);
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected() && mIsPlayServicesAvailable) {
            if(topScore < mHighestScore){
                Games.Leaderboards.submitScore(mGoogleApiClient,
                        getString(R.string.leaderboard_top_endless),
                        mHighestScore);
                mPrefs.edit().putLong(TOP_SOLO_SCORE, mHighestScore).apply();
            }
        }
        // Achievement progress needs only a connected client, so it is counted even when the
        // availability flag is false. Each game end adds one step to all three achievements.
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected())  {
            Games.Achievements.increment(mGoogleApiClient, getString(R.string.achievement_play_10_endless_games),
                    1);
            Games.Achievements.increment(mGoogleApiClient, getString(R.string.achievement_play_50_endless_games),
                    1);
            Games.Achievements.increment(mGoogleApiClient, getString(R.string.achievement_play_150_endless_games),
                    1);
        }
    }

    @Override
    protected void restartGame() {
        // The best score is re-read from preferences. It matches the in-memory value, since every
        // rise is saved at once.
        super.restartGame();
        mCurrentScore = 0;
        mHighestScore = mPrefs.getInt(HIGHEST_SOLO_SCORE, 0);
        mCurrentScoreLabel.setText(String.valueOf(mCurrentScore));
        mHighestScoreLabel.setText(String.valueOf(mHighestScore));
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity is torn down keeps its window from outliving the
        // activity.
        if(mEndGameDialog != null && mEndGameDialog.isShowing()) {
            mEndGameDialog.dismiss();
        }
        super.onDestroy();
    }

}
