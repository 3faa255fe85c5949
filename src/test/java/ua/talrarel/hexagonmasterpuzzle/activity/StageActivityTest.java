/*
 * Plays stage-mode levels with scripted colours and figures. It covers the start dialog, tasks
 * that count cleared cells, and the win dialog with its coin reward and level completion. It also
 * covers the end dialog with its wipe, restart and exit buttons. Whole lines are reached through
 * stage.xLines and zLines and filled with Board.fill, so a single drop completes them.
 * playUntilNothingFits reuses Board.fillAllButSingles and the add bonus to reach the no-fit state
 * repeatedly within one activity.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.StageEndGameDialog;
import ua.talrarel.hexagonmasterpuzzle.dialog.StageWinDialog;
import ua.talrarel.hexagonmasterpuzzle.dialog.StartStageDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    private static StageActivity startLevel(int number) {
        // Starts StageActivity as the levels grid does, with the one-based level number in
        // selected_level_number.
        return TestSupport.start(StageActivity.class, new Intent().putExtra("selected_level_number", number));
    }

    @Test
    public void clearingTheTasksWinsCoinsCompletesTheLevelAndNextOpensTheNextOne() {
        // colours red, blue, green; figures: one cell, a three-cell line, the flower
        TestSupport.script(0, 1, 2, 0, 4, 13);
        StageActivity stage = startLevel(1);

        // Each stage opens with a StartStageDialog showing the level number, and play dismisses
        // it.
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start instanceof StartStageDialog);
        assertEquals("1", ((TextView) start.findViewById(R.id.dialog_stage_start_game_level_number)).getText().toString());
        start.findViewById(R.id.dialog_stage_play_button).performClick();
        assertFalse(start.isShowing());

        // Filling every cell of the centre's x and z lines except the centre makes the one-cell
        // drop complete both lines at once.
        GameCell centre = Board.cell(stage, 0, 0, 0);
        for (GameCell cell : stage.xLines.get(4)) {
            if (cell != centre) Board.fill(cell);
        }
        for (GameCell cell : stage.zLines.get(4)) {
            if (cell != centre) Board.fill(cell);
        }
        Board.drag(stage, Board.figure(stage, 0), centre);
        // a figure placed while the reward rises wins nothing more
        Board.drag(stage, Board.figure(stage, 4), Board.cell(stage, -3, 1, 2));
        TestSupport.idle(2000);

        // Level 1's first task reaches x 0, and the win pays 5 coins: 600 becomes 605.
        assertEquals("x 0", stage.mTaskOne.getText().toString());
        assertEquals(605, LocalDataManager.getInstance().getUser().getCoins());
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win instanceof StageWinDialog);
        // Exactly one win dialog was shown, even though a second figure was dropped after the
        // winning one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof StageWinDialog).count());
        assertTrue(LocalDataManager.getInstance().getLevels().get(0).isCompleted());

        // Next starts level 2.
        win.findViewById(R.id.dialog_stage_win_game_next_btn).performClick();
        assertEquals(2, TestSupport.nextStarted(stage, StageActivity.class).getIntExtra("selected_level_number", 0));

        // The grid now shows level 1 as done and level 2 as open.
        LevelsActivity levels = TestSupport.start(LevelsActivity.class, new Intent());
        assertEquals(R.drawable.level_item_done_background,
                LevelsActivityTest.drawableOf(LevelsActivityTest.levelBackground(levels, 0)));
        assertTrue(LevelsActivityTest.levelBackground(levels, 1).isClickable());
    }

    /**
     * Fills the board so that only one-cell figures fit, then plays the add bonus: no tray figure
     * fits any more. Returns the dialog shown last.
     */
    private static Dialog playUntilNothingFits(StageActivity stage) {
        // Clicking the add bonus puts a figure tagged -1 into play, and it is dropped on the free
        // centre before the end check runs.
        Board.fillAllButSingles(stage);
        stage.findViewById(R.id.add_bonus_item).performClick();
        TestSupport.idle(500);
        Board.drag(stage, Board.figure(stage, -1), Board.cell(stage, 0, 0, 0));
        TestSupport.idle(2000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void whenNoFigureFitsTheEndDialogWipesForCoinsRestartsTheLevelAndLeadsToTheLevels() {
        // no one-cell figure among the three; level 2 has three pre-filled cells
        TestSupport.script(0, 1, 2, 4, 5, 6);
        // 250 extra coins make 850, enough for the wipe below, which leaves 50.
        LocalDataManager.getInstance().addCoins(250);
        StageActivity stage = startLevel(2);

        Dialog end = playUntilNothingFits(stage);
        // Cell (1, 0, -1) has x-y = 1, and floorMod(1, 3) is 1, so fillAllButSingles filled it
        // red; once nothing fits it shows the grey drawable.
        assertEquals(R.drawable.hexagon_grey,
                shadowOf(Board.cell(stage, 1, 0, -1).getImageView().getDrawable()).getCreatedFromResId());
        assertTrue(end instanceof StageEndGameDialog);
        assertTrue(end.isShowing());
        assertEquals(View.VISIBLE, end.findViewById(R.id.dialog_stage_end_game_bonus_layout).getVisibility());
        // The wipe costs 800 coins, taking 850 to 50, and empties every cell, including the
        // level's pre-filled ones.
        end.findViewById(R.id.dialog_stage_end_game_wipe_button).performClick();
        assertEquals(50, LocalDataManager.getInstance().getUser().getCoins());
        assertEquals(0, Board.filledCount(stage));

        end = playUntilNothingFits(stage);
        // With only 50 coins left, the second end dialog hides the bonus layout.
        assertEquals(View.GONE, end.findViewById(R.id.dialog_stage_end_game_bonus_layout).getVisibility());
        // The deal is scripted again so the restarted level gets the same figures.
        TestSupport.script(0, 1, 2, 4, 5, 6);
        end.findViewById(R.id.dialog_stage_end_game_restart_btn).performClick();
        // Restart brings back the level's three pre-filled cells, one of them at (1, -1, 0).
        assertEquals(3, Board.filledCount(stage));
        assertEquals(1, Board.cell(stage, 1, -1, 0).getValue());

        end = playUntilNothingFits(stage);
        // Exit leads to the levels grid and finishes the stage.
        end.findViewById(R.id.dialog_stage_end_game_exit_btn).performClick();
        TestSupport.idle(100);
        TestSupport.nextStarted(stage, LevelsActivity.class);
        assertTrue(stage.isFinishing());
    }

    @Test
    public void colourTasksCountEachClearedCellOfTheirColourOnce() {
        // level 3: blue x 4, green x 4; the one-cell figure is blue
        TestSupport.script(1, 0, 2, 0, 4, 5);
        StageActivity stage = startLevel(3);
        // The x = 4 line holds (4,0,-4) to (4,-4,0): two blue and two green cells are filled, and
        // (4,-4,0) is left for the blue drop. Every other cell of zLines.get(4) is filled red, so
        // the drop completes both lines.
        Board.fill(Board.cell(stage, 4, 0, -4), R.drawable.hexagon_blue);
        Board.fill(Board.cell(stage, 4, -1, -3), R.drawable.hexagon_blue);
        Board.fill(Board.cell(stage, 4, -2, -2), R.drawable.hexagon_green);
        Board.fill(Board.cell(stage, 4, -3, -1), R.drawable.hexagon_green);
        GameCell crossing = Board.cell(stage, 4, -4, 0);
        for (GameCell cell : stage.zLines.get(4)) {
            if (cell != crossing) Board.fill(cell, R.drawable.hexagon_red);
        }

        Board.drag(stage, Board.figure(stage, 0), crossing);

        // Blue counts 2 filled cells plus the dropped one, and 4-3 leaves 1. Green counts 2,
        // leaving 2. The crossing cell lies in both cleared lines but is counted once.
        assertEquals("x 1", stage.mTaskOne.getText().toString());
        assertEquals("x 2", stage.mTaskTwo.getText().toString());
    }
}
