/*
 * Each test starts from a reset app with its first six random draws scripted, then launches
 * SoloGameActivity. It checks the shared game mechanics through that screen: which figures fit
 * where, clearing full lines, the pause dialog, the two bonus items and sounds. Cells are
 * addressed by three coordinates through Board, whose fill, drag and canDrop calls drive the board
 * directly. Between steps the tests idle the main looper, so posted work and the release of
 * debounced clicks complete.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.PauseDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

/**
 * The board, figures, bonuses and pause that both game screens share, played on the solo game.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseGameActivityTest {

    private SoloGameActivity mGame;

    @Before
    public void setUp() {
        // Reset must come first: it puts a fresh Random into GameRandom, which would replace the
        // script if it ran afterwards.
        TestSupport.resetApp();
        // colours red, blue, green; figures: one cell, a three-cell line, a two-cell figure
        TestSupport.script(0, 1, 2, 0, 4, 1);
        // start also idles 100 ms, so work posted on launch has run before each test.
        mGame = TestSupport.start(SoloGameActivity.class, new Intent());
    }

    private GameCell cell(int x, int y, int z) {
        return Board.cell(mGame, x, y, z);
    }

    @Test
    public void figuresFitOnlyOnFreeCellsInsideTheBoard() {
        // The second argument is a figure type, and the same type can fit at one cell and not at
        // another near the edge. As the drags in the bonus tests show, -1 is the add bonus and -2
        // the remove bonus.
        assertTrue(Board.canDrop(mGame, cell(0, 0, 0), 10));
        assertFalse(Board.canDrop(mGame, cell(0, 3, -3), 10));
        assertFalse(Board.canDrop(mGame, cell(-3, 3, 0), 11));
        assertTrue(Board.canDrop(mGame, cell(3, -2, -1), 13));
        assertFalse(Board.canDrop(mGame, cell(4, -4, 0), 13));
        assertTrue(Board.canDrop(mGame, cell(0, 3, -3), 14));
        assertFalse(Board.canDrop(mGame, cell(0, 4, -4), 14));
        assertFalse(Board.canDrop(mGame, cell(4, 0, -4), 9));

        // With one neighbour filled, type 1 no longer fits at the centre while type 2 still does;
        // a filled cell takes neither type 0 nor the add bonus.
        Board.fill(cell(0, 1, -1));
        assertFalse(Board.canDrop(mGame, cell(0, 0, 0), 1));
        assertTrue(Board.canDrop(mGame, cell(0, 0, 0), 2));
        assertFalse(Board.canDrop(mGame, cell(0, 1, -1), 0));
        assertFalse(Board.canDrop(mGame, cell(0, 1, -1), -1));
        assertTrue(Board.canDrop(mGame, cell(0, 0, 0), -1));
        // the remove bonus needs something to remove among its four cells, all on the board
        assertTrue(Board.canDrop(mGame, cell(0, 0, 0), -2));
        assertFalse(Board.canDrop(mGame, cell(2, 2, -4), -2));
        Board.fill(cell(0, 4, -4));
        assertFalse(Board.canDrop(mGame, cell(0, 4, -4), -2));
    }

    @Test
    public void fullLinesOnAllThreeAxesClearAndScore() {
        GameCell target = cell(1, -1, 0);
        for (GameCell line : mGame.xLines.get(5)) Board.fill(line);
        for (GameCell line : mGame.yLines.get(3)) Board.fill(line);
        for (GameCell line : mGame.zLines.get(4)) Board.fill(line);
        // The three lines share the target, so emptying it leaves each line one cell short, and
        // the one-cell figure completes all three at once.
        target.setValue(0);
        GameCell elsewhere = cell(-4, 0, 4);
        Board.fill(elsewhere);

        Board.drag(mGame, Board.figure(mGame, 0), target);
        TestSupport.idle(1000);

        // Only the cell off all three lines survives, so the target shared by the lines is cleared
        // as well.
        assertEquals(1, Board.filledCount(mGame));
        assertEquals(1, elsewhere.getValue());
        // one cell, then 8 + 8 + 9 cleared
        assertEquals("26", mGame.mCurrentScoreLabel.getText().toString());
    }

    @Test
    public void pauseContinuesTogglesSoundRestartsAndExitsAfterTheSecondRequestsAd() {
        mGame.mPauseBtn.performClick();
        TestSupport.idle(100);
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause instanceof PauseDialog);
        Button sound = pause.findViewById(R.id.dialog_pause_sound_setting_btn);
        assertEquals("Sound: on", sound.getText().toString());
        sound.performClick();
        assertEquals("Sound: off", sound.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mGame).getBoolean("sound_enabled", true));
        // Idling runs the posted release of the debounced click; without it, the next button click
        // would be dropped.
        TestSupport.idle(100);
        pause.findViewById(R.id.dialog_pause_continue_btn).performClick();
        assertFalse(pause.isShowing());

        Board.fill(cell(0, 0, 0));
        // Back opens the same pause dialog as the pause button.
        mGame.onBackPressed();
        pause = ShadowDialog.getLatestDialog();
        TestSupport.idle(100);
        pause.findViewById(R.id.dialog_pause_restart_btn).performClick();
        // Restart empties the board, which had one filled cell, and deals a fresh set of three
        // figures.
        assertEquals(0, Board.filledCount(mGame));
        assertEquals(3, mGame.mFigures.size());
        TestSupport.idle(100);

        mGame.onBackPressed();
        TestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pause_exit_btn).performClick();
        // The menu does not start at the moment of the click but only after the looper has run for
        // 100 ms.
        assertTrue(shadowOf(mGame).getNextStartedActivity() == null);
        TestSupport.idle(100);
        TestSupport.nextStarted(mGame, MenuActivity.class);
    }

    @Test
    public void bonusItemsAddACellAndRemoveFourAndTheirCountsFall() {
        mGame.findViewById(R.id.add_bonus_item).performClick();
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, mGame.mBonusAddCloseBtn.getVisibility());
        // Choosing the add bonus hides the first figure; the count label shows 5 before the bonus
        // is used and 4 after one drop.
        assertEquals(View.GONE, Board.figure(mGame, 0).getVisibility());
        assertEquals("5 x", mGame.mAddItemCountLabel.getText().toString());
        GameCell centre = cell(0, 0, 0);
        Board.drag(mGame, Board.figure(mGame, -1), centre);
        assertEquals(1, centre.getValue());
        assertEquals(4, LocalDataManager.getInstance().getUser().getAddBlocks());
        assertEquals("4 x", mGame.mAddItemCountLabel.getText().toString());

        mGame.mBonusRemoveBtn.performClick();
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, mGame.mBonusRemoveCloseBtn.getVisibility());
        // Opening the remove bonus closes the add bonus, so only one bonus is active at a time.
        assertEquals(View.GONE, mGame.mBonusAddCloseBtn.getVisibility());
        assertEquals(View.VISIBLE, mGame.mRemoveItemCountLabel.getVisibility());
        Board.fill(cell(0, 1, -1));
        Board.fill(cell(1, 0, -1));
        // Dropped on the centre, the remove bonus clears it and the two filled neighbours, and the
        // remove count falls from 3 to 2.
        Board.drag(mGame, Board.figure(mGame, -2), centre);
        assertEquals(0, Board.filledCount(mGame));
        assertEquals(2, LocalDataManager.getInstance().getUser().getRemoveBlocks());
        assertEquals("x 2", mGame.mRemoveItemCountLabel.getText().toString());
    }

    @Test
    public void theRemoveBonusAtTheTopEdgeRemovesNothingAndCostsNothing() {
        GameCell top = cell(0, 4, -4);
        Board.fill(top);
        mGame.mBonusRemoveBtn.performClick();
        TestSupport.idle(500);

        // As canDrop showed earlier, the remove bonus is refused at this edge cell, so the cell
        // stays filled and the remove count stays at 3.
        Board.drag(mGame, Board.figure(mGame, -2), top);

        assertEquals(1, top.getValue());
        assertEquals(3, LocalDataManager.getInstance().getUser().getRemoveBlocks());
    }

    @Test
    public void soundsPlayWhileSoundIsOnAndNotWhenOff() {
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundUtils.class, "sSoundPool"));
        assertTrue(pool.wasResourcePlayed(R.raw.start_game));
        GameCell centre = cell(0, 0, 0);
        for (GameCell line : mGame.xLines.get(4)) {
            if (line != centre) Board.fill(line);
        }
        // Figure 0 is the one-cell figure from setUp, so it completes the x line and plays pick,
        // drop and clear_line.
        Board.drag(mGame, Board.figure(mGame, 0), centre);
        assertTrue(pool.wasResourcePlayed(R.raw.pick));
        assertTrue(pool.wasResourcePlayed(R.raw.drop));
        assertTrue(pool.wasResourcePlayed(R.raw.clear_line));

        // clearPlayed forgets the earlier plays, so only the next drop, made with sound off, is
        // checked.
        SoundUtils.setPlaySound(mGame, false);
        pool.clearPlayed();
        Board.drag(mGame, Board.figure(mGame, 1), cell(-3, 0, 3));
        assertEquals(1, cell(-3, 0, 3).getValue());
        assertFalse(pool.wasResourcePlayed(R.raw.pick));
        assertFalse(pool.wasResourcePlayed(R.raw.drop));
    }
}
