package ua.talrarel.hexagonmasterpuzzle.activity;
import android.support.v4.content.ContextCompat;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

public abstract class BaseGameActivity extends BaseActivity {

    protected int mCurrentColor;

    /*
     * Type -2 tints the occupied cells of the figure grey; every other known type
     * paints the figure's cells with the current colour.
     */
    private void drawFigureShadow(GameCell mainCell, int figureType) {
        // Every offset in this switch adds up to zero across x, y and z, so a looked-up cell keeps
        // the main cell's x+y+z sum. A new figure type must keep that rule or it will address
        // cells off the coordinate plane.
        switch (figureType) {
            // Only this type reads cell values. A cell is tinted only when its value is 1, and
            // other cells are left as they are. It covers the same four cells as type 14.
            case -2:
                GameCell greyZone1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell greyZone2Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell greyZone3Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                // The grey tint goes through setColorFilter, while the other types replace the
                // image. A tint set here stays on the view until something clears the filter.
                if (mainCell.getValue() == 1) {
                    mainCell.getImageView().setColorFilter(ContextCompat.getColor(this, R.color.hexagon_grey));
                }
                if (greyZone1Shadow.getValue() == 1) {
                    greyZone1Shadow.getImageView().setColorFilter(ContextCompat.getColor(this, R.color.hexagon_grey));
                }
                if (greyZone2Shadow.getValue() == 1) {
                    greyZone2Shadow.getImageView().setColorFilter(ContextCompat.getColor(this, R.color.hexagon_grey));
                }
                if (greyZone3Shadow.getValue() == 1) {
                    greyZone3Shadow.getImageView().setColorFilter(ContextCompat.getColor(this, R.color.hexagon_grey));
                }
                break;
            // Types -1 and 0 both draw only the main cell.
            case -1:
                // mCurrentColor is passed as an image resource, not a colour value. It must hold a
                // drawable resource id.
                mainCell.getImageView().setImageResource(mCurrentColor);
                break;
            case 0:
                mainCell.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 1 to 3 are two-cell figures: the main cell plus one neighbour in a different
            // direction for each type.
            case 1:
                GameCell twoCellLeftShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                twoCellLeftShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 2:
                GameCell twoCellLeftCenterShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                twoCellLeftCenterShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 3:
                GameCell twoCellRightCenterShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                twoCellRightCenterShadow.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 4 to 6 are straight lines of three, centred on the main cell. Each type runs
            // along a different axis: x fixed for type 4, z fixed for type 5, y fixed for type 6.
            case 4:
                GameCell threeCellForward1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell threeCellForward2Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                threeCellForward1Shadow.getImageView().setImageResource(mCurrentColor);
                threeCellForward2Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 5:
                GameCell threeCellLeftCenter1Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                GameCell threeCellLeftCenter2Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                threeCellLeftCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                threeCellLeftCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 6:
                GameCell threeCellRightCenter1Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell threeCellRightCenter2Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                threeCellRightCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                threeCellRightCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 7 to 9 are lines of four with the main cell second from one end. For example,
            // main (0,0,0) with type 7 gives (0,1,-1), (0,0,0), (0,-1,1) and (0,-2,2).
            case 7:
                GameCell fourCellForward1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell fourCellForward2Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell fourCellForward3Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 2, mainCell.getZ() + 2);
                mainCell.getImageView().setImageResource(mCurrentColor);
                fourCellForward1Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellForward2Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellForward3Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 8:
                GameCell fourCellLeftCenter1Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                GameCell fourCellLeftCenter2Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                // The end cell is two steps out on the +x/-y side, so z stays fixed along the
                // whole line.
                GameCell fourCellLeftCenter3Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY() - 2, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 9:
                GameCell fourCellRightCenter1Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell fourCellRightCenter2Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                // The end cell is two steps out on the +x/-z side, so y stays fixed along the
                // whole line.
                GameCell fourCellRightCenter3Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY(), mainCell.getZ() - 2);
                mainCell.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 10 to 12 are lines of five centred on the main cell, with two cells on each
            // side along one axis.
            case 10:
                GameCell fiveCellForward1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell fiveCellForward2Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell fiveCellForward3Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 2, mainCell.getZ() - 2);
                GameCell fiveCellForward4Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 2, mainCell.getZ() + 2);
                mainCell.getImageView().setImageResource(mCurrentColor);
                fiveCellForward1Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellForward2Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellForward3Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellForward4Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 11:
                GameCell fiveCellLeftCenter1Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                GameCell fiveCellLeftCenter2Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                GameCell fiveCellLeftCenter3Shadow = getGameCellByCoords(mainCell.getX() - 2, mainCell.getY() + 2, mainCell.getZ());
                GameCell fiveCellLeftCenter4Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY() - 2, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                fiveCellLeftCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellLeftCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellLeftCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellLeftCenter4Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 12:
                GameCell fiveCellRightCenter1Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell fiveCellRightCenter2Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                GameCell fiveCellRightCenter3Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY(), mainCell.getZ() - 2);
                GameCell fiveCellRightCenter4Shadow = getGameCellByCoords(mainCell.getX() - 2, mainCell.getY(), mainCell.getZ() + 2);
                mainCell.getImageView().setImageResource(mCurrentColor);
                fiveCellRightCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellRightCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellRightCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                fiveCellRightCenter4Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            // The main cell plus all six neighbours fills a full ring around it. This is the
            // widest figure, so it needs every adjacent cell to exist.
            case 13:
                GameCell sevenCell1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell sevenCell2Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell sevenCell3Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                GameCell sevenCell4Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                GameCell sevenCell5Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell sevenCell6Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                sevenCell1Shadow.getImageView().setImageResource(mCurrentColor);
                sevenCell2Shadow.getImageView().setImageResource(mCurrentColor);
                sevenCell3Shadow.getImageView().setImageResource(mCurrentColor);
                sevenCell4Shadow.getImageView().setImageResource(mCurrentColor);
                sevenCell5Shadow.getImageView().setImageResource(mCurrentColor);
                sevenCell6Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 14 to 18 are four-cell figures. Each is the main cell plus three neighbours,
            // and they differ only in which neighbours are picked.
            case 14:
                GameCell triangle1ForwardCenterShaow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2ForwardCenterShaow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell triangle3ForwardCenterShaow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardCenterShaow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardCenterShaow.getImageView().setImageResource(mCurrentColor);
                triangle3ForwardCenterShaow.getImageView().setImageResource(mCurrentColor);
                break;
            case 15:
                GameCell triangle1ForwardLeftShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2ForwardLeftShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle3ForwardLeftShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                triangle3ForwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 16:
                GameCell triangle1BackwardLeftShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2BackwardLeftShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle3BackwardLeftShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1BackwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                triangle2BackwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                triangle3BackwardLeftShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 17:
                GameCell triangle1BackwardRightShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2BackwardRightShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle3BackwardRightShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1BackwardRightShadow.getImageView().setImageResource(mCurrentColor);
                triangle2BackwardRightShadow.getImageView().setImageResource(mCurrentColor);
                triangle3BackwardRightShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 18:
                GameCell triangle1ForwardRightShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2ForwardRightShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle3ForwardRightShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardRightShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardRightShadow.getImageView().setImageResource(mCurrentColor);
                triangle3ForwardRightShadow.getImageView().setImageResource(mCurrentColor);
                break;
            // Types 19 to 24 are three-cell bent figures: the main cell plus two neighbours that
            // do not lie on one straight line through it.
            case 19:
                GameCell triangle1ForwardCenterExtendedShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle2ForwardCenterExtendedShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardCenterExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardCenterExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 20:
                GameCell triangle1ForwardLeftExtendedShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() - 1, mainCell.getZ() + 1);
                GameCell triangle2ForwardLeftExtendedShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardLeftExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardLeftExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 21:
                GameCell triangle1BackwardRightExtendedShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2BackwardRightExtendedShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1BackwardRightExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2BackwardRightExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 22:
                GameCell triangle1BackwardCenterExtendedShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2BackwardCenterExtendedShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1BackwardCenterExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2BackwardCenterExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 23:
                GameCell triangle1ForwardRightExtendedShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                GameCell triangle2ForwardRightExtendedShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY() - 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardRightExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardRightExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 24:
                GameCell triangle1BackwardLeftExtendedShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell triangle2BackwardLeftExtendedShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1BackwardLeftExtendedShadow.getImageView().setImageResource(mCurrentColor);
                triangle2BackwardLeftExtendedShadow.getImageView().setImageResource(mCurrentColor);
                break;
            // An unknown type draws nothing and does not raise an error.
            default:
                break;
        }
    }

}
