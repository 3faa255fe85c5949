package ua.talrarel.hexagonmasterpuzzle.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

public abstract class BaseGameActivity extends BaseActivity {

    /**
     * This holds the colour that marked cells are tagged with. It must be set before
     * dropFigureShadow is called, because every marked cell takes whatever value it holds at that
     * moment.
     */
    protected int mCurrentColor;

    /**
     * Marks the cells that a figure of the given type would occupy around the given cell,
     * tagging them with the current color. Negative types are bonuses: -2 clears the cell
     * and three of its neighbors, -1 marks a single cell.
     */
    protected void dropFigureShadow(GameCell cell, int type) {
        switch (type) {
            case 0:
                // In every figure case, cells are written only when isCanDrop returns true for
                // this cell and type. The neighbour cells are used without a null check, so a true
                // result must mean that every cell the case reaches exists on the board.
                if (isCanDrop(cell, type)) {
                    // Value 1 marks the cell as taken by the figure and setSuggest(true) flags it
                    // as part of the shadow. Both are set together on every cell of the figure, so
                    // code that reads either flag sees the same set of cells.
                    cell.setValue(1);
                    cell.setSuggest(true);
                    // The colour is stored as a view tag keyed by the image view's own id, so it
                    // can be read back later from the view with the same key. It is only written
                    // when the drop is allowed, so cells that were refused keep their earlier tag.
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                }
                break;
            case 1:
                // Neighbours are found by adding an offset to the cube coordinates (x, y, z). Each
                // offset sums to zero, for example (0, +1, -1) or (+2, -2, 0), so x + y + z keeps
                // the same value for every cell. For a cell at (1, -1, 0), this lookup returns (1,
                // 0, -1).
                GameCell gameCellByCoords = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                if (isCanDrop(cell, type)) {

                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    gameCellByCoords.setValue(1);
                    gameCellByCoords.setSuggest(true);
                    gameCellByCoords.getImageView().setTag(gameCellByCoords.getImageView().getId(), mCurrentColor);
                }
                break;
            case 2:
                // The single-neighbour cases use three different axes. Type 1 goes along (0, +1,
                // -1), type 2 along (-1, +1, 0) and type 3 along (+1, 0, -1). Each gives a
                // two-cell piece in its own direction.
                GameCell gameCellByCoords2 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    gameCellByCoords2.setValue(1);
                    gameCellByCoords2.setSuggest(true);
                    gameCellByCoords2.getImageView().setTag(gameCellByCoords2.getImageView().getId(), mCurrentColor);
                }
                break;
            case 3:
                GameCell gameCellByCoords3 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    gameCellByCoords3.setValue(1);
                    gameCellByCoords3.setSuggest(true);
                    gameCellByCoords3.getImageView().setTag(gameCellByCoords3.getImageView().getId(), mCurrentColor);
                }
                break;
            case 4:
                // Types 4 to 6 are three-cell straight lines centred on the given cell, one on
                // each axis. Each reaches one step each way, for example (0, +1, -1) and (0, -1,
                // +1) for type 4.
                GameCell firstCellByCoords = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords.setValue(1);
                    firstCellByCoords.setSuggest(true);
                    firstCellByCoords.getImageView().setTag(firstCellByCoords.getImageView().getId(), mCurrentColor);
                    secondCellByCoords.setValue(1);
                    secondCellByCoords.setSuggest(true);
                    secondCellByCoords.getImageView().setTag(secondCellByCoords.getImageView().getId(), mCurrentColor);
                }
                break;
            case 5:
                GameCell firstCellByCoords2 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell secondCellByCoords2 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords2.setValue(1);
                    firstCellByCoords2.setSuggest(true);
                    firstCellByCoords2.getImageView().setTag(firstCellByCoords2.getImageView().getId(), mCurrentColor);
                    secondCellByCoords2.setValue(1);
                    secondCellByCoords2.setSuggest(true);
                    secondCellByCoords2.getImageView().setTag(secondCellByCoords2.getImageView().getId(), mCurrentColor);
                }
                break;
            case 6:
                GameCell firstCellByCoords3 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell secondCellByCoords3 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords3.setValue(1);
                    firstCellByCoords3.setSuggest(true);
                    firstCellByCoords3.getImageView().setTag(firstCellByCoords3.getImageView().getId(), mCurrentColor);
                    secondCellByCoords3.setValue(1);
                    secondCellByCoords3.setSuggest(true);
                    secondCellByCoords3.getImageView().setTag(secondCellByCoords3.getImageView().getId(), mCurrentColor);
                }
                break;
            case 7:
                GameCell firstCellByCoords4 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords4 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                // Types 7 to 9 are four-cell lines that reach two steps out on one side only. For
                // example, type 7 goes from y + 1 down to y - 2, so the given cell is not in the
                // middle.
                GameCell thirdCellByCoords = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    // In the larger figures, all values and flags are set before any colour tag.
                    // Every cell gets the same three writes either way, so the order of the writes
                    // does not change the result.
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords4.setValue(1);
                    firstCellByCoords4.setSuggest(true);
                    secondCellByCoords4.setValue(1);
                    secondCellByCoords4.setSuggest(true);
                    thirdCellByCoords.setValue(1);
                    thirdCellByCoords.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords4.getImageView().setTag(firstCellByCoords4.getImageView().getId(), mCurrentColor);
                    secondCellByCoords4.getImageView().setTag(secondCellByCoords4.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords.getImageView().setTag(thirdCellByCoords.getImageView().getId(), mCurrentColor);
                }
                break;
            case 8:
                GameCell firstCellByCoords5 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell secondCellByCoords5 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                GameCell thirdCellByCoords2 = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords5.setValue(1);
                    firstCellByCoords5.setSuggest(true);
                    secondCellByCoords5.setValue(1);
                    secondCellByCoords5.setSuggest(true);
                    thirdCellByCoords2.setValue(1);
                    thirdCellByCoords2.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords5.getImageView().setTag(firstCellByCoords5.getImageView().getId(), mCurrentColor);
                    secondCellByCoords5.getImageView().setTag(secondCellByCoords5.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords2.getImageView().setTag(thirdCellByCoords2.getImageView().getId(), mCurrentColor);
                }
                break;
            case 9:
                GameCell firstCellByCoords6 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell secondCellByCoords6 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell thirdCellByCoords3 = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords6.setValue(1);
                    firstCellByCoords6.setSuggest(true);
                    secondCellByCoords6.setValue(1);
                    secondCellByCoords6.setSuggest(true);
                    thirdCellByCoords3.setValue(1);
                    thirdCellByCoords3.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords6.getImageView().setTag(firstCellByCoords6.getImageView().getId(), mCurrentColor);
                    secondCellByCoords6.getImageView().setTag(secondCellByCoords6.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords3.getImageView().setTag(thirdCellByCoords3.getImageView().getId(), mCurrentColor);
                }
                break;
            case 10:
                GameCell firstCellByCoords7 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords7 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                // Types 10 to 12 are five-cell lines reaching two steps each way along one axis.
                // The board must have room for two cells on both sides of the given cell.
                GameCell thirdCellByCoords4 = getGameCellByCoords(cell.getX(), cell.getY() + 2, cell.getZ() - 2);
                GameCell fourthCellByCoords = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords7.setValue(1);
                    firstCellByCoords7.setSuggest(true);
                    secondCellByCoords7.setValue(1);
                    secondCellByCoords7.setSuggest(true);
                    thirdCellByCoords4.setValue(1);
                    thirdCellByCoords4.setSuggest(true);
                    fourthCellByCoords.setValue(1);
                    fourthCellByCoords.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords7.getImageView().setTag(firstCellByCoords7.getImageView().getId(), mCurrentColor);
                    secondCellByCoords7.getImageView().setTag(secondCellByCoords7.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords4.getImageView().setTag(thirdCellByCoords4.getImageView().getId(), mCurrentColor);
                    fourthCellByCoords.getImageView().setTag(fourthCellByCoords.getImageView().getId(), mCurrentColor);
                }
                break;
            case 11:
                GameCell firstCellByCoords8 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell secondCellByCoords8 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                GameCell thirdCellByCoords5 = getGameCellByCoords(cell.getX() - 2, cell.getY() + 2, cell.getZ());
                GameCell fourthCellByCoords2 = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords8.setValue(1);
                    firstCellByCoords8.setSuggest(true);
                    secondCellByCoords8.setValue(1);
                    secondCellByCoords8.setSuggest(true);
                    thirdCellByCoords5.setValue(1);
                    thirdCellByCoords5.setSuggest(true);
                    fourthCellByCoords2.setValue(1);
                    fourthCellByCoords2.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords8.getImageView().setTag(firstCellByCoords8.getImageView().getId(), mCurrentColor);
                    secondCellByCoords8.getImageView().setTag(secondCellByCoords8.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords5.getImageView().setTag(thirdCellByCoords5.getImageView().getId(), mCurrentColor);
                    fourthCellByCoords2.getImageView().setTag(fourthCellByCoords2.getImageView().getId(), mCurrentColor);
                }
                break;
            case 12:
                GameCell firstCellByCoords9 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell secondCellByCoords9 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell thirdCellByCoords6 = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
                GameCell fourthCellByCoords3 = getGameCellByCoords(cell.getX() - 2, cell.getY(), cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords9.setValue(1);
                    firstCellByCoords9.setSuggest(true);
                    secondCellByCoords9.setValue(1);
                    secondCellByCoords9.setSuggest(true);
                    thirdCellByCoords6.setValue(1);
                    thirdCellByCoords6.setSuggest(true);
                    fourthCellByCoords3.setValue(1);
                    fourthCellByCoords3.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords9.getImageView().setTag(firstCellByCoords9.getImageView().getId(), mCurrentColor);
                    secondCellByCoords9.getImageView().setTag(secondCellByCoords9.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords6.getImageView().setTag(thirdCellByCoords6.getImageView().getId(), mCurrentColor);
                    fourthCellByCoords3.getImageView().setTag(fourthCellByCoords3.getImageView().getId(), mCurrentColor);
                }
                break;
            case 13:
                GameCell firstCellByCoords10 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords10 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell thirdCellByCoords7 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell fourthCellByCoords4 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                // Type 13 is the given cell plus all six of its neighbours, seven cells in all. It
                // can only fit where the given cell is not on the board's edge.
                GameCell fifthCellByCoords = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell sixthCellByCoords = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords10.setValue(1);
                    firstCellByCoords10.setSuggest(true);
                    secondCellByCoords10.setValue(1);
                    secondCellByCoords10.setSuggest(true);
                    thirdCellByCoords7.setValue(1);
                    thirdCellByCoords7.setSuggest(true);
                    fourthCellByCoords4.setValue(1);
                    fourthCellByCoords4.setSuggest(true);
                    fifthCellByCoords.setValue(1);
                    fifthCellByCoords.setSuggest(true);
                    sixthCellByCoords.setValue(1);
                    sixthCellByCoords.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords10.getImageView().setTag(firstCellByCoords10.getImageView().getId(), mCurrentColor);
                    secondCellByCoords10.getImageView().setTag(secondCellByCoords10.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords7.getImageView().setTag(thirdCellByCoords7.getImageView().getId(), mCurrentColor);
                    fourthCellByCoords4.getImageView().setTag(fourthCellByCoords4.getImageView().getId(), mCurrentColor);
                    fifthCellByCoords.getImageView().setTag(fifthCellByCoords.getImageView().getId(), mCurrentColor);
                    sixthCellByCoords.getImageView().setTag(sixthCellByCoords.getImageView().getId(), mCurrentColor);
                }
                break;
            case 14:
                // Type 14 uses the same three neighbours that the -2 bonus clears. Here they are
                // marked instead of cleared.
                GameCell tempTopCell = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell tempUpRightCell = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell tempUpLeftCell = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    tempTopCell.setValue(1);
                    tempTopCell.setSuggest(true);
                    tempUpRightCell.setValue(1);
                    tempUpRightCell.setSuggest(true);
                    tempUpLeftCell.setValue(1);
                    tempUpLeftCell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    tempTopCell.getImageView().setTag(tempTopCell.getImageView().getId(), mCurrentColor);
                    tempUpRightCell.getImageView().setTag(tempUpRightCell.getImageView().getId(), mCurrentColor);
                    tempUpLeftCell.getImageView().setTag(tempUpLeftCell.getImageView().getId(), mCurrentColor);
                }
                break;
            case 15:
                // Types 15 to 18 are a three-cell line on the (0, ±1, ∓1) axis plus one side cell.
                // Which side cell is added (-1, +1, 0), (-1, 0, +1), (+1, 0, -1) or (+1, -1, 0) is
                // the only difference between these four types.
                GameCell firstCellByCoords11 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords11 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell thirdCellByCoords8 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords11.setValue(1);
                    firstCellByCoords11.setSuggest(true);
                    secondCellByCoords11.setValue(1);
                    secondCellByCoords11.setSuggest(true);
                    thirdCellByCoords8.setValue(1);
                    thirdCellByCoords8.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords11.getImageView().setTag(firstCellByCoords11.getImageView().getId(), mCurrentColor);
                    secondCellByCoords11.getImageView().setTag(secondCellByCoords11.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords8.getImageView().setTag(thirdCellByCoords8.getImageView().getId(), mCurrentColor);
                }
                break;
            case 16:
                GameCell firstCellByCoords12 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords12 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell thirdCellByCoords9 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords12.setValue(1);
                    firstCellByCoords12.setSuggest(true);
                    secondCellByCoords12.setValue(1);
                    secondCellByCoords12.setSuggest(true);
                    thirdCellByCoords9.setValue(1);
                    thirdCellByCoords9.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords12.getImageView().setTag(firstCellByCoords12.getImageView().getId(), mCurrentColor);
                    secondCellByCoords12.getImageView().setTag(secondCellByCoords12.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords9.getImageView().setTag(thirdCellByCoords9.getImageView().getId(), mCurrentColor);
                }
                break;

            case 17:
                GameCell firstCellByCoords14 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords14 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell thirdCellByCoords11 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords14.setValue(1);
                    firstCellByCoords14.setSuggest(true);
                    secondCellByCoords14.setValue(1);
                    secondCellByCoords14.setSuggest(true);
                    thirdCellByCoords11.setValue(1);
                    thirdCellByCoords11.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords14.getImageView().setTag(firstCellByCoords14.getImageView().getId(), mCurrentColor);
                    secondCellByCoords14.getImageView().setTag(secondCellByCoords14.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords11.getImageView().setTag(thirdCellByCoords11.getImageView().getId(), mCurrentColor);
                }
                break;
            case 18:
                GameCell firstCellByCoords15 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords15 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell thirdCellByCoords12 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords15.setValue(1);
                    firstCellByCoords15.setSuggest(true);
                    secondCellByCoords15.setValue(1);
                    secondCellByCoords15.setSuggest(true);
                    thirdCellByCoords12.setValue(1);
                    thirdCellByCoords12.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords15.getImageView().setTag(firstCellByCoords15.getImageView().getId(), mCurrentColor);
                    secondCellByCoords15.getImageView().setTag(secondCellByCoords15.getImageView().getId(), mCurrentColor);
                    thirdCellByCoords12.getImageView().setTag(thirdCellByCoords12.getImageView().getId(), mCurrentColor);
                }
                break;
            case 19:
                // Types 19 to 24 are three-cell bent pieces, made of the given cell and two
                // neighbours that do not lie on one line.
                GameCell tempDownCell = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell tempDownLeftCell = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    tempDownCell.setValue(1);
                    tempDownCell.setSuggest(true);
                    tempDownLeftCell.setValue(1);
                    tempDownLeftCell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    tempDownCell.getImageView().setTag(tempDownCell.getImageView().getId(), mCurrentColor);
                    tempDownLeftCell.getImageView().setTag(tempDownLeftCell.getImageView().getId(), mCurrentColor);
                }
                break;
            case 20:
                GameCell firstCellByCoords17 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell secondCellByCoords17 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords17.setValue(1);
                    firstCellByCoords17.setSuggest(true);
                    secondCellByCoords17.setValue(1);
                    secondCellByCoords17.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords17.getImageView().setTag(firstCellByCoords17.getImageView().getId(), mCurrentColor);
                    secondCellByCoords17.getImageView().setTag(secondCellByCoords17.getImageView().getId(), mCurrentColor);
                }
                break;
            case 21:
                GameCell firstCellByCoords18 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords18 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords18.setValue(1);
                    firstCellByCoords18.setSuggest(true);
                    secondCellByCoords18.setValue(1);
                    secondCellByCoords18.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords18.getImageView().setTag(firstCellByCoords18.getImageView().getId(), mCurrentColor);
                    secondCellByCoords18.getImageView().setTag(secondCellByCoords18.getImageView().getId(), mCurrentColor);
                }
                break;
            case 22:
                GameCell firstCellByCoords19 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell tempGameCellByCoords3 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords19.setValue(1);
                    firstCellByCoords19.setSuggest(true);
                    tempGameCellByCoords3.setValue(1);
                    tempGameCellByCoords3.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords19.getImageView().setTag(firstCellByCoords19.getImageView().getId(), mCurrentColor);
                    tempGameCellByCoords3.getImageView().setTag(tempGameCellByCoords3.getImageView().getId(), mCurrentColor);
                }
                break;
            case 23:
                GameCell firstCellByCoords24 = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell secondCellByCoords20 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords24.setValue(1);
                    firstCellByCoords24.setSuggest(true);
                    secondCellByCoords20.setValue(1);
                    secondCellByCoords20.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords24.getImageView().setTag(firstCellByCoords24.getImageView().getId(), mCurrentColor);
                    secondCellByCoords20.getImageView().setTag(secondCellByCoords20.getImageView().getId(), mCurrentColor);
                }
                break;
            case 24:
                GameCell firstCellByCoords25 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell secondCellByCoords22 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    firstCellByCoords25.setValue(1);
                    firstCellByCoords25.setSuggest(true);
                    secondCellByCoords22.setValue(1);
                    secondCellByCoords22.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    firstCellByCoords25.getImageView().setTag(firstCellByCoords25.getImageView().getId(), mCurrentColor);
                    secondCellByCoords22.getImageView().setTag(secondCellByCoords22.getImageView().getId(), mCurrentColor);
                }
                break;
            // For type -2 the three neighbours are checked for null here, unlike the figure cases,
            // because this branch does not go through isCanDrop before touching them. When any
            // neighbour lies off the board, none of the four cells is cleared, but the event below
            // is still logged.
            case -2:
                // The -2 bonus takes the cells above, upper right and upper left, which are the
                // same offsets as type 14. Only if all three exist are the four cells cleared.
                GameCell firstCellByCoords26 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell secondCellByCoords23 = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell thirdCellByCoords13 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (firstCellByCoords26 != null && secondCellByCoords23 != null && thirdCellByCoords13 != null) {
                    // Clearing resets the value to 0, turns the suggestion flag off, removes any
                    // tint and restores the default hexagon drawable. All four steps are repeated
                    // for each cleared cell so that no leftover colour or flag stays visible.
                    cell.setValue(0);
                    cell.setSuggest(false);
                    cell.getImageView().setColorFilter(null);
                    cell.getImageView().setImageResource(R.drawable.hexagon_default);
                    firstCellByCoords26.setValue(0);
                    firstCellByCoords26.setSuggest(false);
                    firstCellByCoords26.getImageView().setColorFilter(null);
                    firstCellByCoords26.getImageView().setImageResource(R.drawable.hexagon_default);
                    secondCellByCoords23.setValue(0);
                    secondCellByCoords23.setSuggest(false);
                    secondCellByCoords23.getImageView().setColorFilter(null);
                    secondCellByCoords23.getImageView().setImageResource(R.drawable.hexagon_default);
                    thirdCellByCoords13.setValue(0);
                    thirdCellByCoords13.setSuggest(false);
                    thirdCellByCoords13.getImageView().setColorFilter(null);
                    thirdCellByCoords13.getImageView().setImageResource(R.drawable.hexagon_default);
                }
                // There is no break after this case, so a -2 call always goes on into the -1
                // branch. That branch can then mark the centre cell again, and it calls isCanDrop
                // with type -2, not -1.
                Answers.getInstance().logCustom(new CustomEvent("Bonus Remove used"));
                // falls through
            case -1:
                // When reached by falling through from -2, type is still -2 here. isCanDrop
                // therefore decides for the remove bonus whether the just-cleared centre cell gets
                // marked, and whether "Bonus Add used" is logged as well.
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    // The "Bonus Add used" event is logged only when the drop is accepted. The
                    // remove event above is logged on every -2 call, whether or not the cells were
                    // cleared.
                    Answers.getInstance().logCustom(new CustomEvent("Bonus Add used"));
                }
                break;
        }
    }
}
