/*
 * Drives the level-selection grid under Robolectric and reads the level items straight out of its
 * RecyclerView. One test walks from the menu to the grid, into a stage and back to the menu,
 * checking which items are open. The other marks levels completed in LocalDataManager first, then
 * checks how the grid draws done, locked and current levels. The two static helpers are
 * package-visible and are also used by the stage tests to check the grid after a win.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.model.Level;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    @Before
    public void setUp() {
        // Each test starts from TestSupport.resetApp, and assertions such as which levels are
        // completed rely on the state it leaves.
        TestSupport.resetApp();
    }

    /**
     * Returns the background image of the level item at an adapter position.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * throws a NullPointerException for an off-screen position.
     */
    static ImageView levelBackground(LevelsActivity levels, int position) {
        RecyclerView list = levels.findViewById(R.id.levels_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.level_item_background);
    }

    static int drawableOf(ImageView view) {
        // Reads back the resource id the drawable was created from through Robolectric's shadow,
        // so tests can compare against R.drawable ids instead of Drawable instances.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playLevelsOpensTheGridWhereOnlyTheFirstOpenLevelStartsAStage() {
        MenuActivity menu = TestSupport.start(MenuActivity.class, new Intent());
        // Clicking play finishes the menu and queues a LevelsActivity start, and the queued intent
        // is then used to start the grid.
        menu.mPlayStageBtn.performClick();
        TestSupport.idle(200);
        assertTrue(menu.isFinishing());
        LevelsActivity levels = TestSupport.start(LevelsActivity.class, TestSupport.nextStarted(menu, LevelsActivity.class));

        // Position 0 is the first open level, drawn red and clickable, while position 1 is still
        // locked, drawn grey and not clickable.
        ImageView first = levelBackground(levels, 0);
        ImageView second = levelBackground(levels, 1);
        assertEquals(R.drawable.hexagon_red_default, drawableOf(first));
        assertTrue(first.isClickable());
        assertEquals(R.drawable.hexagon_grey_default, drawableOf(second));
        assertFalse(second.isClickable());

        // Clicking the open item starts StageActivity with selected_level_number 1, so level
        // numbers are one-based while adapter positions are zero-based.
        first.performClick();
        TestSupport.idle(200);
        Intent stage = TestSupport.nextStarted(levels, StageActivity.class);
        assertEquals(1, stage.getIntExtra("selected_level_number", 0));

        // A fresh grid is used for the back check: back queues the menu and finishes the grid.
        LevelsActivity again = TestSupport.start(LevelsActivity.class, new Intent());
        again.onBackPressed();
        TestSupport.nextStarted(again, MenuActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void completedLevelsFromTheDatabaseShowDoneAndTheNextOneIsCurrent() {
        LocalDataManager data = LocalDataManager.getInstance();
        // Level 1 is completed twice, so the check below also covers a duplicate completion:
        // afterwards only levels 1 and 2 read as completed.
        data.setLevelCompleted(data.getLevel(1));
        data.setLevelCompleted(data.getLevel(1));
        data.setLevelCompleted(data.getLevel(2));

        // Positions 0, 1 and 2 of the merged list are levels 1, 2 and 3.
        List<Level> merged = data.getLevels();
        assertTrue(merged.get(0).isCompleted());
        assertTrue(merged.get(1).isCompleted());
        assertFalse(merged.get(2).isCompleted());

        LevelsActivity levels = TestSupport.start(LevelsActivity.class, new Intent());
        // A completed level shows the done background, its number is hidden and it is not
        // clickable. The first uncompleted level, at position 2, is drawn red and clickable like a
        // fresh first level.
        assertEquals(R.drawable.level_item_done_background, drawableOf(levelBackground(levels, 0)));
        RecyclerView list = levels.findViewById(R.id.levels_list);
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.level_item_number).getVisibility());
        assertFalse(levelBackground(levels, 1).isClickable());
        assertEquals(R.drawable.hexagon_red_default, drawableOf(levelBackground(levels, 2)));
        assertTrue(levelBackground(levels, 2).isClickable());
    }
}
