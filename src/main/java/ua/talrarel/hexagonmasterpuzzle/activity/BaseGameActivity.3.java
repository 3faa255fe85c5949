package ua.talrarel.hexagonmasterpuzzle.activity;

import android.graphics.Rect;
import java.util.Iterator;
import java.util.List;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

// Looks up game cells by screen position or by hex grid coordinates, and checks whether
// a cell can receive a drop for a given cells group type.
public abstract class BaseGameActivity extends BaseActivity {

	protected List<GameCell> mGameCells;
	
	/**
	 * Returns the first cell whose view hit rectangle contains the point, or null when none does
	 * or the list is empty. The hit rectangle is in the parent view's coordinates, so x and y must
	 * be given in that same space.
	 */
	private GameCell getGameCellByViewCoords(float x, float y) {
		GameCell cell = null;
		Iterator<GameCell> iterator = mGameCells.iterator();
		// The flag is what decides the result. After a full scan without a match, cell still holds
		// the last element, so returning cell alone would report a wrong hit.
		boolean isFinish = false;
		while (iterator.hasNext() && !isFinish) {
			cell = iterator.next();
			// A fresh Rect for each cell, filled by getHitRect, so no bounds carry over from the
			// previous cell.
			Rect hitRect = new Rect();
			cell.getImageView().getHitRect(hitRect);
			// The cast truncates toward zero, so 10.9 becomes 10. A point just left of or above
			// the origin, such as -0.5, becomes 0 and can land inside a rectangle that starts at
			// 0.
			if (hitRect.contains((int)x, (int)y)) {
				isFinish = true;
			}
		};
		return isFinish == true ? cell : null;
	}

	/**
	 * Linear search over all cells by exact (x, y, z) match. It returns the first match, so
	 * duplicate coordinates shadow later cells, and it returns null when no cell sits there, for
	 * example off the board edge.
	 */
	protected GameCell getGameCellByCoords(int x, int y, int z) {
		GameCell cell = null;
		Iterator<GameCell> iterator = mGameCells.iterator();
		// As above, the flag keeps a failed search from returning the last cell scanned.
		boolean isFinish = false;
		while (iterator.hasNext() && !isFinish) {
			cell = iterator.next();
			if ((cell.getX() == x) && (cell.getY() == y) && (cell.getZ() == z)) {
				isFinish = true;
			}
		};
		return isFinish == true ? cell : null;
	}

	// Each type describes the shape of the dropped cells group: the target cell and every
	// neighbour the shape covers must exist and be free (value 0).
	private boolean isCanDrop(GameCell targetCell, int cellsGroupType) {
		// Any type without a case below, and a null target, leave this false, so the drop is
		// refused.
		boolean isCanDrop = false;
		
		GameCell cell = targetCell;
		if (cell != null) {
			// Every neighbour offset used here changes two coordinates by opposite amounts, so x +
			// y + z stays the same. For example, from (2, -1, -1), the offset (0, +1, -1) gives
			// (2, 0, -2), and both sums are 0. Offsets of two steps, such as (0, -2, +2), reach
			// the cell beyond the adjacent one along the same line.
			switch (cellsGroupType) {
				case -2: {
					// true when the cell or any of its three neighbours holds value 1
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					// Each null test sits before getValue in the same operand, so short-circuit
					// evaluation avoids calling getValue on a missing cell.
					if ((cell.getValue() == 1) || ((cellUp != null) && (cellUp.getValue() == 1))
							|| ((cellLeft != null) && (cellLeft.getValue() == 1))
							|| ((cellRight != null) && (cellRight.getValue() == 1))) {
						isCanDrop = true;
					}
				}
				break;
				// Types -1 and 0 both need only the target cell itself to be free.
				case -1: {
					if (cell.getValue() == 0) {
						isCanDrop = true;
					}
				}
				break;
				case 0: {
					if (cell.getValue() == 0) {
						isCanDrop = true;
					}
				}
				break;
				// Types 1 to 3 cover two cells: the target and one neighbour, each along a
				// different one of the three hex axes.
				case 1: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
					// The null check comes before getValue, so a shape hanging over the board edge
					// is refused instead of throwing.
					if ((cell.getValue() == 0) && (cellUp != null) && (cellUp.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 2: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					if ((cell.getValue() == 0) && (cellUp != null) && (cellUp.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 3: {
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					if ((cell.getValue() == 0) && (cellDown != null) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Types 4 to 6 cover three cells in a line centred on the target, one axis per
				// type.
				case 4: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 5: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 6: {
					GameCell cellUp = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Types 7 to 9 cover four cells in a line: one step to one side of the target and
				// two steps to the other.
				case 7: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellDown2 = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 8: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					GameCell cellDown2 = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 9: {
					GameCell cellUp = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					GameCell cellDown2 = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Types 10 to 12 cover five cells in a line: two steps each way from the target.
				case 10: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellUp2 = getGameCellByCoords(cell.getX(), cell.getY() + 2, cell.getZ() - 2);
					GameCell cellDown2 = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellUp2 != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellUp2.getValue() == 0) && (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 11: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					GameCell cellUp2 = getGameCellByCoords(cell.getX() - 2, cell.getY() + 2, cell.getZ());
					GameCell cellDown2 = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellUp2 != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellUp2.getValue() == 0) && (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 12: {
					GameCell cellUp = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					GameCell cellUp2 = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
					GameCell cellDown2 = getGameCellByCoords(cell.getX() - 2, cell.getY(), cell.getZ() + 2);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellUp2 != null) && (cellDown2 != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) 
							&& (cellUp2.getValue() == 0) && (cellDown2.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 13 needs the target and all six of its neighbours to be free.
				case 13: {
					GameCell cellUp1 = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown1 = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellUp2 = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					GameCell cellDown2 = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) 
							&& (cellUp1 != null) && (cellDown1 != null) && (cellUp2 != null) && (cellDown2 != null) && (cellLeft != null) && (cellRight != null) 
							&& (cellUp1.getValue() == 0) && (cellDown1.getValue() == 0) 
							&& (cellUp2.getValue() == 0) && (cellDown2.getValue() == 0)
							&& (cellLeft.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Types 14 to 24 are bent shapes of three or four cells. Each lists exactly the
				// neighbours it covers, so every required cell must both exist and hold 0.
				case 14: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellLeft != null) && (cellRight != null) 
							&& (cellUp.getValue() == 0) && (cellLeft.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// This case is placed before 15 and 16. Since every case ends in break, the order
				// of the cases has no effect on the result.
				case 17: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellLeft != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) && (cellLeft.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 15: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellRight != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 16: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellRight != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 18: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) && (cellLeft != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0) && (cellLeft.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 19: {
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellDown != null) && (cellRight != null) 
							&& (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 20: {
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					if ((cell.getValue() == 0) && (cellDown != null) && (cellRight != null) 
							&& (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 21: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellRight != null) 
							&& (cellUp.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 22: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellLeft != null) 
							&& (cellUp.getValue() == 0) && (cellLeft.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 23: {
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ()); 
					if ((cell.getValue() == 0) && (cellRight != null) && (cellDown != null) 
							&& (cellRight.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				case 24: {
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					if ((cell.getValue() == 0) && (cellLeft != null) && (cellRight != null) 
							&& (cellLeft.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
			}
		}
		
		return isCanDrop;
	}

}
