package ua.talrarel.hexagonmasterpuzzle.activity;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

/**
 * Plays a game screen as a finger does: picks a figure from the tray and drags it over a board
 * cell, then drops it there.
 */
final class Board {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Board() {
    }

    /**
     * The three coordinates passed in this suite always sum to zero, e.g. (4, -4, 0) or (-3, 0,
     * 3).
     */
    static GameCell cell(BaseGameActivity game, int x, int y, int z) {
        return game.getGameCellByCoords(x, y, z);
    }

    /**
     * The tray figure (or bonus item) whose plain tag is the given figure type.
     */
    static View figure(BaseGameActivity game, int type) {
        // The int is boxed to an Integer and matched with equals, so only a tag stored as an
        // Integer is found. When several views share the tag, the first one found in the layout
        // wins.
        return game.mRelativeLayout.findViewWithTag(type);
    }

    /**
     * Touches the figure, drags it so that the board looks up the given cell, and lets go.
     */
    static void drag(BaseGameActivity game, View figure, GameCell target) {
        // Only a down touch at (1, 1) is sent. All positions that matter come with the drag events
        // below.
        game.mOnTouchListener.onTouch(figure, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Rect rect = new Rect();
        target.getImageView().getHitRect(rect);
        // the board looks up the cell 0.75 anchor heights above the finger
        float fingerY = rect.centerY() + game.mAnchorOne.getHeight() * 0.75f;
        // The order is started, location, drop, ended. Start and end carry no position, and the
        // drop repeats the last location.
        send(game, DragEvent.ACTION_DRAG_STARTED, 0, 0);
        send(game, DragEvent.ACTION_DRAG_LOCATION, rect.centerX(), fingerY);
        send(game, DragEvent.ACTION_DROP, rect.centerX(), fingerY);
        send(game, DragEvent.ACTION_DRAG_ENDED, 0, 0);
    }

    static void send(BaseGameActivity game, int action, float x, float y) {
        // Drag events go to the overlay, which spans the board, not to the cell's view.
        game.mOverlay.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).build());
    }

    static boolean canDrop(BaseGameActivity game, GameCell cell, int type) {
        // The method is reached by its name as a string, so renaming or changing the signature of
        // isCanDrop breaks this only at run time.
        return ReflectionHelpers.callInstanceMethod(game, "isCanDrop",
                ClassParameter.from(GameCell.class, cell), ClassParameter.from(int.class, type));
    }

    static void fill(GameCell cell) {
        fill(cell, R.drawable.hexagon_red);
    }

    /**
     * Marks the cell taken by a figure of the given colour, as a drop does.
     */
    static void fill(GameCell cell, int colour) {
        // A value of 1 marks a taken cell. filledCount relies on values being only 0 or 1.
        cell.setValue(1);
        cell.getImageView().setImageResource(colour);
        // The colour goes in a tag keyed by the view's own id, apart from the plain tag that
        // figure() searches.
        cell.getImageView().setTag(cell.getImageView().getId(), colour);
    }

    /**
     * Fills every cell but one colour class of the board's three-colouring, the centre's: the free
     * cells then touch no other free cell, and every line keeps a free cell, so only one-cell
     * figures fit.
     */
    static void fillAllButSingles(BaseGameActivity game) {
        for (GameCell cell : game.mGameCells) {
            // floorMod keeps the class in 0..2 for negative differences. For (0, 1) it gives 2,
            // where % would give -1. The centre (0, 0) stays free and (4, -4) is filled.
            if (Math.floorMod(cell.getX() - cell.getY(), 3) != 0) {
                fill(cell);
            } else {
                // The value is set to 0 explicitly, so a cell taken earlier in the game becomes
                // free again.
                cell.setValue(0);
            }
        }
    }

    static int filledCount(BaseGameActivity game) {
        int filled = 0;
        for (GameCell cell : game.mGameCells) {
            filled += cell.getValue();
        }
        return filled;
    }
}
