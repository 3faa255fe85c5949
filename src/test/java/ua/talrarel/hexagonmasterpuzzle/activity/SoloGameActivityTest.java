/*
 * Plays endless mode with scripted random values. TestSupport.script fixes the colours and figure
 * types dealt, and Board fills the board and drags figures. The tests then check the score, the
 * saved best score, the coin reward, Play Games log lines, the game-over sound and the end dialog.
 * Board.fillAllButSingles leaves free only cells where just one-cell figures fit, so after a drop
 * the remaining figures, or the next deal, decide whether the game ends.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.SoloEndGameDialog;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

@RunWith(RobolectricTestRunner.class)
public class SoloGameActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    private static SoloGameActivity startSolo() {
        return TestSupport.start(SoloGameActivity.class, new Intent());
    }

    @Test
    public void aPlacedFigureScoresTheBestIsKeptAndNoFitEndsWithAReward() {
        // figures: one cell, two three-cell lines
        TestSupport.script(0, 1, 2, 0, 4, 5);
        SoloGameActivity solo = startSolo();
        // Only the one-cell figure in the tray fits now, and the two three-cell lines fit nowhere.
        Board.fillAllButSingles(solo);
        // Clearing the log makes indexes 0 and 1 below the entries written when this game ends.
        ShadowLog.clear();

        // After the one-cell figure is placed, only the two lines are left and neither fits, so
        // the game ends; the 5000 ms idle lets the end run.
        Board.drag(solo, Board.figure(solo, 0), Board.cell(solo, 0, 0, 0));
        TestSupport.idle(5000);

        assertEquals("1", solo.mCurrentScoreLabel.getText().toString());
        // The score of 1 becomes the best score, stored under highest_solo_score.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(solo).getInt("highest_solo_score", 0));
        // 3 coins and 2% of the score
        assertEquals(603, LocalDataManager.getInstance().getUser().getCoins());
        assertTrue(ShadowLog.getLogsForTag("Games").get(0).msg.contains("submitScore leaderboard_top_endless 1"));
        assertTrue(ShadowLog.getLogsForTag("Games").get(1).msg.contains("increment achievement_play_10_endless_games 1"));
        SoundPool sounds = ReflectionHelpers.getStaticField(SoundUtils.class, "sSoundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.game_over));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof SoloEndGameDialog);
        assertEquals("1", ((TextView) end.findViewById(R.id.dialog_solo_end_game_current_score)).getText().toString());
        assertEquals(View.GONE, end.findViewById(R.id.dialog_solo_end_game_bonus_layout).getVisibility());

        // Exit in the end dialog returns to the menu.
        end.findViewById(R.id.dialog_solo_end_game_exit_btn).performClick();
        TestSupport.nextStarted(solo, MenuActivity.class);
    }

    @Test
    public void figuresScoreByTypeAndTheScoreBringsMoreColours() {
        // Type 13 is dealt in place of the one-cell figure.
        TestSupport.script(0, 1, 2, 13, 4, 5);
        SoloGameActivity solo = startSolo();
        Board.drag(solo, Board.figure(solo, 13), Board.cell(solo, 0, 0, 0));
        TestSupport.idle(500);
        // On an empty board the type-13 figure scores 7.
        assertEquals("7", solo.mCurrentScoreLabel.getText().toString());

        // updateScore adds to the running score, and generateFigures picks the colour count from
        // the total: 7+42=49 gives 3 colours, 50 gives 4, 260 gives 7 and 500 gives 9.
        solo.updateScore(42, false);
        solo.generateFigures();
        assertEquals(3, solo.mColorsCount);
        solo.updateScore(1, false);
        solo.generateFigures();
        assertEquals(4, solo.mColorsCount);
        solo.updateScore(210, false);
        solo.generateFigures();
        assertEquals(7, solo.mColorsCount);
        solo.updateScore(240, false);
        solo.generateFigures();
        assertEquals(9, solo.mColorsCount);
    }

    @Test
    public void aFreshDealThatFitsNowhereEndsTheGame() {
        TestSupport.script(0, 1, 2, 0, 1, 2);
        SoloGameActivity solo = startSolo();
        // Types 1 and 2 go to the two ends of a line, leaving only the one-cell figure in the
        // tray.
        Board.drag(solo, Board.figure(solo, 1), Board.cell(solo, -3, 0, 3));
        Board.drag(solo, Board.figure(solo, 2), Board.cell(solo, 3, 0, -3));
        TestSupport.idle(2000);
        // This overwrites the whole board, so the cells those two drops took don't matter.
        Board.fillAllButSingles(solo);

        // the next deal has no one-cell figure
        TestSupport.script(0, 1, 2, 4, 5, 6);
        // Placing the last figure empties the tray, which deals 4, 5 and 6. None of them fits, so
        // the end dialog appears without another move.
        Board.drag(solo, Board.figure(solo, 0), Board.cell(solo, 0, 0, 0));
        TestSupport.idle(5000);

        assertTrue(ShadowDialog.getLatestDialog() instanceof SoloEndGameDialog);
    }
}
