/*
 * Runs one numbered stage of the hexagon puzzle, where the player clears full lines to meet up to
 * three counted tasks. onCreate loads the level chosen by the intent, paints its pre-filled cells
 * with random colours and shows the task dialog. Each placement check goes checkForLines, then
 * updateTaskCounters per full line, then updateScore, then checkForWin. A cell's drawable id is
 * kept in its view tag, and that tag is how a cleared cell is matched to a colour task. Winning
 * grants coins, reports to Play Games and opens the win dialog; a full board with tasks left opens
 * the end-game dialog.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.TypedValue;
import android.view.View;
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
import ua.talrarel.hexagonmasterpuzzle.dialog.StageEndGameDialog;
import ua.talrarel.hexagonmasterpuzzle.dialog.StageWinDialog;
import ua.talrarel.hexagonmasterpuzzle.dialog.StartStageDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.model.Level;
import ua.talrarel.hexagonmasterpuzzle.utils.GameRandom;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;
import ua.talrarel.hexagonmasterpuzzle.utils.Utils;

public class StageActivity extends BaseGameActivity {

    private static final String STAGE_GAME_TYPE = "Stage Game";
    private static final int DEFAULT_STAGE_GAME_REWARD = 5;


    @BindView(R.id.stage_task_one)
    TextView mTaskOne;
    @BindView(R.id.stage_task_two)
    TextView mTaskTwo;
    @BindView(R.id.stage_task_three)
    TextView mTaskThree;


    private Level mLevel;
    /**
     * Cells still to clear per task. They can drop below zero once a task is exceeded; the labels
     * then show 0.
     */
    private int mTaskOneCount, mTaskTwoCount, mTaskThreeCount;
    private StartStageDialog mStartStageDialog;
    private StageEndGameDialog mEndGameDialog;
    private StageWinDialog mStageWinDialog;
    /**
     * Stops checkForWin from rewarding twice; it is cleared only by restartGame.
     */
    private boolean mIsLevelWon;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_stage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTaskOne.setTypeface(mMediumFont);
        mTaskTwo.setTypeface(mMediumFont);
        mTaskThree.setTypeface(mMediumFont);
        mAddItemCountLabel.setText(String.format("%s x", mDataManager.getUser().getAddBlocks()));
        mRemoveItemCountLabel.setText(String.format("x %s", mDataManager.getUser().getRemoveBlocks()));
        // A missing extra gives level number 0.
        mLevel = mDataManager.getLevel(getIntent().getIntExtra("selected_level_number", 0));
        // Set before setupBusyCells, which draws each pre-filled cell's colour from this range.
        mColorsCount = mLevel.getColorsCount();
        // setupTasks ends in updateScore and checkForWin, so the counters must be loaded before
        // the start dialog appears.
        setupTasks(mLevel);
        setupBusyCells();
        showTasksDialog();
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName(STAGE_GAME_TYPE));
    }

    private void setupBusyCells() {
        // A level without pre-filled cells leaves the board empty.
        if (mLevel.getCells() != null) {
            for (GameCell cell : mLevel.getCells()) {
                int cellImage = sCellColors[GameRandom.nextInt(mColorsCount)];
                GameCell gameCell = getGameCellByCoords(cell.getX(),cell.getY(),cell.getZ());
                // Value 1 marks the cell as occupied, so it counts toward a full line in
                // checkForLines.
                gameCell.setValue(1);
                gameCell.setSuggest(true);
                gameCell.getImageView().setImageResource(cellImage);
                // The drawable id is stored under the view's own id as key; getCellColorType later
                // reads it back to decide which colour task the cell counts for.
                gameCell.getImageView().setTag(gameCell.getImageView().getId(), cellImage);
            }
        }
    }

    /**
     * Task one is always shown. Tasks two and three are hidden when their count is zero or less,
     * and their counters are then left unchanged.
     */
    private void setupTasks(Level level) {
        mTaskOneCount = level.getTaskOneCount();
        mTaskOne.setCompoundDrawablesWithIntrinsicBounds(Utils.getTaskDrawable(this, level.getTaskOneType()),
                null,null,null);
        if (level.getTaskTwoCount() > 0) {
            mTaskTwoCount = level.getTaskTwoCount();
            mTaskTwo.setCompoundDrawablesWithIntrinsicBounds(Utils.getTaskDrawable(this, level.getTaskTwoType()),
                    null,null,null);
        }  else {
            mTaskTwo.setVisibility(View.GONE);
        }
        if (level.getTaskThreeCount() > 0) {
            mTaskThreeCount = level.getTaskThreeCount();
            mTaskThree.setCompoundDrawablesWithIntrinsicBounds(Utils.getTaskDrawable(this, level.getTaskThreeType()),
                    null,null,null);
        }  else {
            mTaskThree.setVisibility(View.GONE);
        }
        // A zero score repaints the three labels and runs the win check without changing any
        // counter.
        updateScore(0, false);
    }

    private void showTasksDialog() {
        mStartStageDialog = new StartStageDialog(this, mLevel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdsIfNeeded(1);
            }
        });
        mStartStageDialog.show();
    }

    @Override
    protected void updateScore(int score, boolean hasLines) {
        super.updateScore(score, hasLines);
        // For a TASK_ANY task one, every cleared cell counts, so the score is the decrement; e.g.
        // 20 left and two full lines of 5 cells give a score of 10, leaving 10. Colour task one is
        // decremented in updateTaskCounters instead.
        if (mLevel.getTaskOneType().equals(Level.TASK_ANY)) {
            mTaskOneCount -= score;
        }
        if (mTaskOneCount >= 0) {
            mTaskOne.setText(String.format("x %s", mTaskOneCount));
        } else {
            mTaskOne.setText(String.format("x %s", 0));
        }
        if (mTaskTwoCount >= 0) {
            mTaskTwo.setText(String.format("x %s", mTaskTwoCount));
        }  else {
            mTaskTwo.setText(String.format("x %s", 0));
        }
        if (mTaskThreeCount >= 0) {
            mTaskThree.setText(String.format("x %s", mTaskThreeCount));
        }  else {
            mTaskThree.setText(String.format("x %s", 0));
        }
        checkForWin();
    }

    private void checkForWin() {
        // A hidden task keeps a count of 0, so it never blocks a win. A level whose task one count
        // is 0 or less is won as soon as setupTasks runs. A level is won once per play, so a figure
        // placed before the win dialog opens wins nothing more.
        if (!mIsLevelWon && mTaskOneCount <= 0 && mTaskTwoCount <= 0 && mTaskThreeCount <= 0)  {
            mIsLevelWon = true;
            showWinDialog();
        }
    }

    @Override
    protected void checkForLines() {
        // Sums the cells of every full line in all three directions, so a cell where two full
        // lines cross is counted twice in the score.
        int tempScore = 0;
        boolean hasLines = false;
        for (List<GameCell> xCells : xLines) {
            int counter = 0;
            for (GameCell xCell : xCells) {
                if (xCell.getValue() == 1) {
                    counter++;
                }
            }
            // A line is full only when every cell in it has value 1.
            if (counter == xCells.size()) {
                // Counters are updated before the line is animated so the cells' colour tags are
                // read first.
                updateTaskCounters(xCells);
                animateLines(xCells);
                tempScore += counter;
                hasLines = true;
            }
        }
        for (List<GameCell> yCells : yLines) {
            int counter = 0;
            for (GameCell yCell : yCells) {
                if (yCell.getValue() == 1) {
                    counter++;
                }
            }
            if (counter == yCells.size()) {
                updateTaskCounters(yCells);
                animateLines(yCells);
                tempScore += counter;
                hasLines = true;
            }
        }
        for (List<GameCell> zCells : zLines) {
            int counter = 0;
            for (GameCell zCell : zCells) {
                if (zCell.getValue() == 1) {
                    counter++;
                }
            }
            if (counter == zCells.size()) {
                updateTaskCounters(zCells);
                animateLines(zCells);
                tempScore += counter;
                hasLines = true;
            }
        }
        updateScore(tempScore, hasLines);
    }

    private void updateTaskCounters(List<GameCell> cells) {
        for (GameCell cell : cells) {
            // TASK_ANY is skipped here because updateScore already subtracts the whole score for
            // it.
            if (!mLevel.getTaskOneType().equals(Level.TASK_ANY)) {
                if (getCellColorType((Integer) cell.getImageView().getTag(cell.getImageView().getId()))
                        .equals(mLevel.getTaskOneType())) {
                    // Resetting the tag to 0 means a cell counts for at most one task, and a cell
                    // shared by two full lines is not counted again, since 0 matches no colour
                    // case.
                    cell.getImageView().setTag(cell.getImageView().getId(), 0);
                    mTaskOneCount--;
                }
            }
            // The tag is read again after the task one check, so a cell already counted there no
            // longer matches.
            if (getCellColorType((Integer) cell.getImageView().getTag(cell.getImageView().getId()))
                    .equals(mLevel.getTaskTwoType())) {
                cell.getImageView().setTag(cell.getImageView().getId(), 0);
                mTaskTwoCount--;
            }
            if (getCellColorType((Integer) cell.getImageView().getTag(cell.getImageView().getId()))
                    .equals(mLevel.getTaskThreeType())) {
                cell.getImageView().setTag(cell.getImageView().getId(), 0);
                mTaskThreeCount--;
            }
        }
    }

    @SuppressWarnings("ResourceType")
    private String getCellColorType(Integer colorId) {
        String colorType = "";
        switch (colorId) {
            case R.drawable.hexagon_red:
                colorType = Level.TASK_RED;
                break;
            case R.drawable.hexagon_blue:
                colorType = Level.TASK_BLUE;
                break;
            case R.drawable.hexagon_yellow:
                colorType = Level.TASK_YELLOW;
                break;
            case R.drawable.hexagon_brown:
                colorType = Level.TASK_BROWN;
                break;
            case R.drawable.hexagon_violet:
                colorType = Level.TASK_VIOLET;
                break;
            case R.drawable.hexagon_orange:
                colorType = Level.TASK_ORANGE;
                break;
            case R.drawable.hexagon_light_blue:
                colorType = Level.TASK_LIGHT_BLUE;
                break;
            case R.drawable.hexagon_green:
                colorType = Level.TASK_GREEN;
                break;
            case R.drawable.hexagon_pink:
                colorType = Level.TASK_PINK;
                break;
        }
        return colorType;
    }

    private void showWinDialog() {
        // The reward grows by one coin every ten levels and truncates: level 23 gives (int)(5 +
        // 2.3) = 7, and levels 0 to 9 give 5.
        final int coinsReward = (int) (DEFAULT_STAGE_GAME_REWARD + mLevel.getNumber() * 0.1);
        final TextView rewardLabel = new TextView(this);
        rewardLabel.setTypeface(mMediumFont);
        rewardLabel.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatDrawableManager.get().getDrawable(this, R.drawable.coin),
                null, null, null);
        rewardLabel.setText("+" + coinsReward + " coins");
        rewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        rewardLabel.setTextColor(Color.WHITE);
        // Kept invisible until the animation starts so it does not show unanimated at the corner
        // cell.
        rewardLabel.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the label to the top-left of cell p0p0p0, and the animation floats it up by that
        // cell's height.
        rlp.addRule(RelativeLayout.ALIGN_TOP, cellp0p0p0.getImageView().getId());
        rlp.addRule(RelativeLayout.ALIGN_LEFT, cellp0p0p0.getImageView().getId());
        rewardLabel.setLayoutParams(rlp);
        mRelativeLayout.addView(rewardLabel);

        ViewAnimator.animate(rewardLabel)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        rewardLabel.setVisibility(View.VISIBLE);
                    }
                })
                .fadeIn()
                .duration(1000)
                .translationY(0, -cellp0p0p0.getImageView().getHeight())
                .duration(2000)
                .fadeOut()
                .duration(1000)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The label is removed before the dialog appears; the level is marked
                        // completed only once the animation stops.
                        mRelativeLayout.removeView(rewardLabel);
                        mStageWinDialog = new StageWinDialog(StageActivity.this,
                                mLevel,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showAdsIfNeeded(4);
                                    }
                                },
                                new View.OnClickListener() {

                                    @Override
                        public void onClick(View v) {
                            showAdsIfNeeded(1);
                        }
                    });
                mStageWinDialog.show();
                mDataManager.setLevelCompleted(mLevel);
                }
        }).start();
        // Coins, the leaderboard and analytics are handled as soon as the animation starts, not
        // when it ends.
        mDataManager.addCoins(coinsReward);
        SubmitToLeaderBoard();
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                .putLevelName(STAGE_GAME_TYPE));
    }

    private void SubmitToLeaderBoard() {
        // Nothing is sent unless the games client exists and is connected and Play Services are
        // available.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mIsPlayServicesAvailable) {
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    getString(R.string.leaderboard_top_stage),
                    mLevel.getNumber());
            Games.Achievements.increment(mGoogleApiClient,
                    getString(R.string.achievement_10_stage_completed),
                    1);
            Games.Achievements.increment(mGoogleApiClient,
                    getString(R.string.achievement_50_stage_completed),
                    1);
        }
    }

    @Override
    protected void showEndGameDialog() {
        // The dialog appears only when no figure fits and at least one task is unfinished. A board
        // that is full with all tasks met gets no dialog here.
        if (!hasPlaceForFigure()) {
            if (mTaskOneCount > 0 || mTaskTwoCount > 0 || mTaskThreeCount > 0) {
                mEndGameDialog = new StageEndGameDialog(this, mLevel, mTaskOneCount, mTaskTwoCount, mTaskThreeCount,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The field is wiped before the price is deducted from the
                                // player's coins.
                                wipeField();
                                mDataManager.addCoins(-PRICE_TO_WIPE_FIELD);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAdsIfNeeded(2);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAdsIfNeeded(1);
                            }
                        });
                mEndGameDialog.show();
                SoundUtils.playSound(this, SoundUtils.GAME_OVER);
                Answers.getInstance().logLevelEnd(new LevelEndEvent()
                        .putLevelName(STAGE_GAME_TYPE));
            }
        }
    }

    @Override
    protected void restartGame() {
        super.restartGame();
        // The tasks are reset from the level after the board is reset, which also repaints the
        // counters, and the level's pre-filled cells are placed again, as in onCreate.
        mIsLevelWon = false;
        setupTasks(mLevel);
        setupBusyCells();
    }

    @Override
    protected void startNextLevel() {
        Intent intent = new Intent(this, StageActivity.class);
        // Opens a fresh activity for the following level number and finishes this one, so all
        // counters and dialogs start over.
        intent.putExtra("selected_level_number", mLevel.getNumber() + 1);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_left, R.anim.activity_slide_right);
        finish();
    }

    @Override
    protected void openMainMenu() {
        startActivity(new Intent(this, LevelsActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed while the activity's window still exists, before
        // super.onDestroy tears it down.
        if (mStartStageDialog != null && mStartStageDialog.isShowing()) {
            mStartStageDialog.dismiss();
        }
        if (mEndGameDialog != null && mEndGameDialog.isShowing()) {
            mEndGameDialog.dismiss();
        }
        if (mStageWinDialog != null && mStageWinDialog.isShowing()) {
            mStageWinDialog.dismiss();
        }
        super.onDestroy();
    }
}
