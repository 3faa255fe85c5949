package ua.talrarel.hexagonmasterpuzzle.activity;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

/**
 * Subclasses inherit this undo of a figure preview. Cells are addressed in cube coordinates, where
 * every offset used below sums to zero, so a neighbour found from a valid cell keeps x + y + z
 * equal to that of the center.
 */
public abstract class BaseGameActivity extends BaseActivity {
    // Restores the default look of the cells covered by a figure of the given type,
    // placed with its center on centerCell (cube coordinates x, y, z).
    private void undrawFigureShadow(GameCell centerCell, int figureType) {
        // Only as many of these as the figure has cells are assigned in each case; the rest stay
        // unassigned and unused.
        GameCell accessoryCell1;
        GameCell accessoryCell2;
        GameCell accessoryCell3;
        GameCell accessoryCell4;
        GameCell accessoryCell5;
        GameCell accessoryCell6;
        // Each figureType lists its covered cells as fixed offsets from centerCell. Every one of
        // them must exist on the board, because each lookup result is dereferenced with no null
        // check. Types outside -2..24 fall through to default and change nothing.
        switch (figureType) {
            // This shape covers the same four cells as type 14, but it only clears color filters
            // and never resets images. It therefore undoes a tint laid over cells that keep their
            // own image, not a drawn shadow.
            case -2:
                // Example: with the center at (1,-1,0), the cells are (1,0,-1), (2,-1,-1) and
                // (0,0,0).
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                // only occupied cells carry a color filter
                if(centerCell.getValue() == 1)
                    centerCell.getImageView().setColorFilter(null);
                // Free cells are left as they are, since only a cell whose value is 1 had a filter
                // to remove.
                if(accessoryCell1.getValue() == 1)
                    accessoryCell1.getImageView().setColorFilter(null);
                if(accessoryCell2.getValue() == 1)
                    accessoryCell2.getImageView().setColorFilter(null);
                if(accessoryCell3.getValue() == 1)
                    accessoryCell3.getImageView().setColorFilter(null);
                break;
            // This single-cell figure, like type 0, restores only the center cell.
            case -1:
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 0:
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 1, 2 and 3 are two-cell pieces, one along each of the three hex axes: +y/-z,
            // -x/+y and +x/-z.
            case 1:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 2:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 3:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 4, 5 and 6 are straight three-cell lines through the center, one per axis,
            // reaching one step in each direction.
            case 4:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 5:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 6:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 7, 8 and 9 are four-cell lines, so they cannot be centered. They extend two
            // steps on one side and one on the other. Example: with the center at (1,-1,0), type 7
            // covers (1,0,-1), (1,-2,1) and (1,-3,2).
            case 7:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 2, centerCell.getZ() + 2);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 8:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                // This line reaches two steps toward +x/-y, the side opposite from where type 7
                // reaches.
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY() - 2, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 9:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                // This line reaches two steps toward +x/-z.
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY(), centerCell.getZ() - 2);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 10, 11 and 12 are five-cell lines reaching two steps each way, so they need a
            // margin of two cells on both ends of their axis.
            case 10:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 2, centerCell.getZ() - 2);
                accessoryCell4 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 2, centerCell.getZ() + 2);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell4.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 11:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 2, centerCell.getY() + 2, centerCell.getZ());
                accessoryCell4 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY() - 2, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell4.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 12:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY(), centerCell.getZ() - 2);
                accessoryCell4 = getGameCellByCoords(centerCell.getX() - 2, centerCell.getY(), centerCell.getZ() + 2);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell4.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // This figure is the center plus all six neighbours, so it needs every neighbour to
            // exist and can never be centered on an edge cell.
            case 13:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                accessoryCell4 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                accessoryCell5 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell6 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell4.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell5.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell6.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // This four-cell cluster is the center plus three neighbours that lie next to one
            // another: +y/-z, +x/-z and -x/+y.
            case 14:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 15 through 18 share the three-cell y-axis line (center, +y/-z and -y/+z) and
            // add one side cell each. Type 15 adds -x/+y, 16 adds -x/+z, 17 adds +x/-z and 18 adds
            // +x/-y.
            case 15:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 16:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 17:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 18:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // Types 19 through 24 are three-cell bent pieces: two neighbours of the center that
            // are not opposite each other. Swapping an offset here for its opposite would turn the
            // piece into a straight line of type 4, 5 or 6.
            case 19:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 20:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() - 1, centerCell.getZ() + 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 21:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 22:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 23:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY() - 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 24:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            // An unknown type leaves the board as it is and does not signal an error, so a caller
            // gets no feedback when it passes a wrong type.
            default:
                break;
        }
    }
}
