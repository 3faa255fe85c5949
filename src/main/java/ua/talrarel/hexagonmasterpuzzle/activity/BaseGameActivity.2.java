package ua.talrarel.hexagonmasterpuzzle.activity;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.model.User;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

/**
 * Base for the hexagonal board activities: holds the 61 cells of a radius-4 hex grid in cube
 * coordinates (x, y, z with x + y + z = 0), the lines that run along each axis, and the
 * drag-and-drop handling that places figures on the board.
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * Each field name encodes its cell's cube coordinates, "m" for minus and "p" for plus, so
     * cellm4p0p4 is the cell at x = -4, y = 0, z = 4. The three values always sum to zero.
     */
    protected GameCell cellm4p0p4;
    protected GameCell cellm4p1p3;
    protected GameCell cellm4p2p2;
    protected GameCell cellm4p3p1;
    protected GameCell cellm4p4p0;

    protected GameCell cellm3m1p4;
    protected GameCell cellm3p0p3;
    protected GameCell cellm3p1p2;
    protected GameCell cellm3p2p1;
    protected GameCell cellm3p3p0;
    protected GameCell cellm3p4m1;

    protected GameCell cellm2m2p4;
    protected GameCell cellm2m1p3;
    protected GameCell cellm2p0p2;
    protected GameCell cellm2p1p1;
    protected GameCell cellm2p2p0;
    protected GameCell cellm2p3m1;
    protected GameCell cellm2p4m2;

    protected GameCell cellm1m3p4;
    protected GameCell cellm1m2p3;
    protected GameCell cellm1m1p2;
    protected GameCell cellm1p0p1;
    protected GameCell cellm1p1p0;
    protected GameCell cellm1p2m1;
    protected GameCell cellm1p3m2;
    protected GameCell cellm1p4m3;

    protected GameCell cellp0m4p4;
    protected GameCell cellp0m3p3;
    protected GameCell cellp0m2p2;
    protected GameCell cellp0m1p1;
    protected GameCell cellp0p0p0;
    protected GameCell cellp0p1m1;
    protected GameCell cellp0p2m2;
    protected GameCell cellp0p3m3;
    protected GameCell cellp0p4m4;

    protected GameCell cellp1m4p3;
    protected GameCell cellp1m3p2;
    protected GameCell cellp1m2p1;
    protected GameCell cellp1m1p0;
    protected GameCell cellp1p0m1;
    protected GameCell cellp1p1m2;
    protected GameCell cellp1p2m3;
    protected GameCell cellp1p3m4;

    protected GameCell cellp2m4p2;
    protected GameCell cellp2m3p1;
    protected GameCell cellp2m2p0;
    protected GameCell cellp2m1m1;
    protected GameCell cellp2p0m2;
    protected GameCell cellp2p1m3;
    protected GameCell cellp2p2m4;

    protected GameCell cellp3m4p1;
    protected GameCell cellp3m3p0;
    protected GameCell cellp3m2m1;
    protected GameCell cellp3m1m2;
    protected GameCell cellp3p0m3;
    protected GameCell cellp3p1m4;

    protected GameCell cellp4m4p0;
    protected GameCell cellp4m3m1;
    protected GameCell cellp4m2m2;
    protected GameCell cellp4m1m3;
    protected GameCell cellp4p0m4;

    /**
     * One list per board line, named by the axis held constant and its value: lineXm2 holds every
     * cell with x = -2. A line at value v holds 9 - |v| cells, so lineXp0 has 9 and lineXm4 has 5.
     */
    protected List<GameCell> lineXm1;
    protected List<GameCell> lineXm2;
    protected List<GameCell> lineXm3;
    protected List<GameCell> lineXm4;
    protected List<GameCell> lineXp0;
    protected List<GameCell> lineXp1;
    protected List<GameCell> lineXp2;
    protected List<GameCell> lineXp3;
    protected List<GameCell> lineXp4;
    protected List<GameCell> lineYm1;
    protected List<GameCell> lineYm2;
    protected List<GameCell> lineYm3;
    protected List<GameCell> lineYm4;
    protected List<GameCell> lineYp0;
    protected List<GameCell> lineYp1;
    protected List<GameCell> lineYp2;
    protected List<GameCell> lineYp3;
    protected List<GameCell> lineYp4;
    protected List<GameCell> lineZm1;
    protected List<GameCell> lineZm2;
    protected List<GameCell> lineZm3;
    protected List<GameCell> lineZm4;
    protected List<GameCell> lineZp0;
    protected List<GameCell> lineZp1;
    protected List<GameCell> lineZp2;
    protected List<GameCell> lineZp3;
    protected List<GameCell> lineZp4;

    /**
     * The view ids use the same coordinate naming as the cell fields, so each cell is paired with
     * the ImageView whose id spells its coordinates.
     */
    @BindView(R.id.m1m1p2)
    ImageView m1m1p2;
    @BindView(R.id.m1m2p3)
    ImageView m1m2p3;
    @BindView(R.id.m1m3p4)
    ImageView m1m3p4;
    @BindView(R.id.m1p0p1)
    ImageView m1p0p1;
    @BindView(R.id.m1p1p0)
    ImageView m1p1p0;
    @BindView(R.id.m1p2m1)
    ImageView m1p2m1;
    @BindView(R.id.m1p3m2)
    ImageView m1p3m2;
    @BindView(R.id.m1p4m3)
    ImageView m1p4m3;
    @BindView(R.id.m2m1p3)
    ImageView m2m1p3;
    @BindView(R.id.m2m2p4)
    ImageView m2m2p4;
    @BindView(R.id.m2p0p2)
    ImageView m2p0p2;
    @BindView(R.id.m2p1p1)
    ImageView m2p1p1;
    @BindView(R.id.m2p2p0)
    ImageView m2p2p0;
    @BindView(R.id.m2p3m1)
    ImageView m2p3m1;
    @BindView(R.id.m2p4m2)
    ImageView m2p4m2;
    protected RelativeLayout mAddBonusItem;

    /**
     * Builds the board model from the bound views. It must run after the views are bound, because
     * each GameCell captures its ImageView at construction and a null view would be stored as is.
     * Cells are created first, then the lines and mGameCells refer to those same instances, so a
     * change to a cell is seen through every list that contains it.
     */
    protected void setupGameCells() {
        // Constructor arguments are x, y, z and the view. They must match the field name and
        // satisfy x + y + z = 0, or the cell lands in the wrong line lists.
        cellm4p0p4 = new GameCell(-4, 0, 4, m4p0p4);
        cellm2p2p0 = new GameCell(-2, 2, 0, m2p2p0);

        cellm4p1p3 = new GameCell(-4, 1, 3, m4p1p3);
        cellm2p3m1 = new GameCell(-2, 3, -1, m2p3m1);

        cellm4p2p2 = new GameCell(-4, 2, 2, m4p2p2);
        cellm2p4m2 = new GameCell(-2, 4, -2, m2p4m2);

        cellm4p3p1 = new GameCell(-4, 3, 1, m4p3p1);
        cellm1m3p4 = new GameCell(-1, -3, 4, m1m3p4);

        cellm4p4p0 = new GameCell(-4, 4, 0, m4p4p0);
        cellm1m2p3 = new GameCell(-1, -2, 3, m1m2p3);

        cellm3m1p4 = new GameCell(-3, -1, 4, m3m1p4);
        cellm1m1p2 = new GameCell(-1, -1, 2, m1m1p2);

        cellm3p0p3 = new GameCell(-3, 0, 3, m3p0p3);
        cellm1p0p1 = new GameCell(-1, 0, 1, m1p0p1);

        cellm3p1p2 = new GameCell(-3, 1, 2, m3p1p2);
        cellm1p1p0 = new GameCell(-1, 1, 0, m1p1p0);

        cellm3p2p1 = new GameCell(-3, 2, 1, m3p2p1);
        cellm1p2m1 = new GameCell(-1, 2, -1, m1p2m1);

        cellm3p3p0 = new GameCell(-3, 3, 0, m3p3p0);
        cellm1p3m2 = new GameCell(-1, 3, -2, m1p3m2);

        cellm3p4m1 = new GameCell(-3, 4, -1, m3p4m1);
        cellm1p4m3 = new GameCell(-1, 4, -3, m1p4m3);

        cellm2m2p4 = new GameCell(-2, -2, 4, m2m2p4);
        cellp0m4p4 = new GameCell(0, -4, 4, p0m4p4);

        cellm2m1p3 = new GameCell(-2, -1, 3, m2m1p3);
        cellp0m3p3 = new GameCell(0, -3, 3, p0m3p3);

        cellm2p0p2 = new GameCell(-2, 0, 2, m2p0p2);
        cellp0m2p2 = new GameCell(0, -2, 2, p0m2p2);

        cellm2p1p1 = new GameCell(-2, 1, 1, m2p1p1);
        cellp0m1p1 = new GameCell(0, -1, 1, p0m1p1);

        cellp0p0p0 = new GameCell(0, 0, 0, p0p0p0);
        cellp0p1m1 = new GameCell(0, 1, -1, p0p1m1);
        cellp0p2m2 = new GameCell(0, 2, -2, p0p2m2);
        cellp0p3m3 = new GameCell(0, 3, -3, p0p3m3);
        cellp0p4m4 = new GameCell(0, 4, -4, p0p4m4);

        cellp1m4p3 = new GameCell(1, -4, 3, p1m4p3);
        cellp1m3p2 = new GameCell(1, -3, 2, p1m3p2);
        cellp1m2p1 = new GameCell(1, -2, 1, p1m2p1);
        cellp1m1p0 = new GameCell(1, -1, 0, p1m1p0);
        cellp1p0m1 = new GameCell(1, 0, -1, p1p0m1);
        cellp1p1m2 = new GameCell(1, 1, -2, p1p1m2);
        cellp1p2m3 = new GameCell(1, 2, -3, p1p2m3);
        cellp1p3m4 = new GameCell(1, 3, -4, p1p3m4);

        cellp2m4p2 = new GameCell(2, -4, 2, p2m4p2);
        cellp2m3p1 = new GameCell(2, -3, 1, p2m3p1);
        cellp2m2p0 = new GameCell(2, -2, 0, p2m2p0);
        cellp2m1m1 = new GameCell(2, -1, -1, p2m1m1);
        cellp2p0m2 = new GameCell(2, 0, -2, p2p0m2);
        cellp2p1m3 = new GameCell(2, 1, -3, p2p1m3);
        cellp2p2m4 = new GameCell(2, 2, -4, p2p2m4);

        cellp3m4p1 = new GameCell(3, -4, 1, p3m4p1);
        cellp3m3p0 = new GameCell(3, -3, 0, p3m3p0);
        cellp3m2m1 = new GameCell(3, -2, -1, p3m2m1);
        cellp3m1m2 = new GameCell(3, -1, -2, p3m1m2);
        cellp3p0m3 = new GameCell(3, 0, -3, p3p0m3);
        cellp3p1m4 = new GameCell(3, 1, -4, p3p1m4);

        cellp4m4p0 = new GameCell(4, -4, 0, p4m4p0);
        cellp4m3m1 = new GameCell(4, -3, -1, p4m3m1);
        cellp4m2m2 = new GameCell(4, -2, -2, p4m2m2);
        cellp4m1m3 = new GameCell(4, -1, -3, p4m1m3);
        cellp4p0m4 = new GameCell(4, 0, -4, p4p0m4);

        // Each X line is listed from the highest y down to the lowest, so neighbours in the list
        // are neighbours on the board. Order within a line matters to anything that walks it in
        // sequence.
        lineXm4 = new ArrayList<>();
        lineXm4.add(cellm4p4p0);
        lineXm4.add(cellm4p3p1);
        lineXm4.add(cellm4p2p2);
        lineXm4.add(cellm4p1p3);
        lineXm4.add(cellm4p0p4);

        lineXm3 = new ArrayList<>();
        lineXm3.add(cellm3p4m1);
        lineXm3.add(cellm3p3p0);
        lineXm3.add(cellm3p2p1);
        lineXm3.add(cellm3p1p2);
        lineXm3.add(cellm3p0p3);
        lineXm3.add(cellm3m1p4);

        lineXm2 = new ArrayList<>();
        lineXm2.add(cellm2p4m2);
        lineXm2.add(cellm2p3m1);
        lineXm2.add(cellm2p2p0);
        lineXm2.add(cellm2p1p1);
        lineXm2.add(cellm2p0p2);
        lineXm2.add(cellm2m1p3);
        lineXm2.add(cellm2m2p4);

        lineXm1 = new ArrayList<>();
        lineXm1.add(cellm1p4m3);
        lineXm1.add(cellm1p3m2);
        lineXm1.add(cellm1p2m1);
        lineXm1.add(cellm1p1p0);
        lineXm1.add(cellm1p0p1);
        lineXm1.add(cellm1m1p2);
        lineXm1.add(cellm1m2p3);
        lineXm1.add(cellm1m3p4);

        lineXp0 = new ArrayList<>();
        lineXp0.add(cellp0p4m4);
        lineXp0.add(cellp0p3m3);
        lineXp0.add(cellp0p2m2);
        lineXp0.add(cellp0p1m1);
        lineXp0.add(cellp0p0p0);
        lineXp0.add(cellp0m1p1);
        lineXp0.add(cellp0m2p2);
        lineXp0.add(cellp0m3p3);
        lineXp0.add(cellp0m4p4);

        lineXp1 = new ArrayList<>();
        lineXp1.add(cellp1p3m4);
        lineXp1.add(cellp1p2m3);
        lineXp1.add(cellp1p1m2);
        lineXp1.add(cellp1p0m1);
        lineXp1.add(cellp1m1p0);
        lineXp1.add(cellp1m2p1);
        lineXp1.add(cellp1m3p2);
        lineXp1.add(cellp1m4p3);

        lineXp2 = new ArrayList<>();
        lineXp2.add(cellp2p2m4);
        lineXp2.add(cellp2p1m3);
        lineXp2.add(cellp2p0m2);
        lineXp2.add(cellp2m1m1);
        lineXp2.add(cellp2m2p0);
        lineXp2.add(cellp2m3p1);
        lineXp2.add(cellp2m4p2);

        lineXp3 = new ArrayList<>();
        lineXp3.add(cellp3p1m4);
        lineXp3.add(cellp3p0m3);
        lineXp3.add(cellp3m1m2);
        lineXp3.add(cellp3m2m1);
        lineXp3.add(cellp3m3p0);
        lineXp3.add(cellp3m4p1);

        lineXp4 = new ArrayList<>();
        lineXp4.add(cellp4p0m4);
        lineXp4.add(cellp4m1m3);
        lineXp4.add(cellp4m2m2);
        lineXp4.add(cellp4m3m1);
        lineXp4.add(cellp4m4p0);

        // Each Z line is listed from the lowest x up to the highest. For z = -4 that runs from (0,
        // 4, -4) to (4, 0, -4), five cells.
        lineZm4 = new ArrayList<>();
        lineZm4.add(cellp0p4m4);
        lineZm4.add(cellp1p3m4);
        lineZm4.add(cellp2p2m4);
        lineZm4.add(cellp3p1m4);
        lineZm4.add(cellp4p0m4);

        lineZm3 = new ArrayList<>();
        lineZm3.add(cellm1p4m3);
        lineZm3.add(cellp0p3m3);
        lineZm3.add(cellp1p2m3);
        lineZm3.add(cellp2p1m3);
        lineZm3.add(cellp3p0m3);
        lineZm3.add(cellp4m1m3);

        lineZm2 = new ArrayList<>();
        lineZm2.add(cellm2p4m2);
        lineZm2.add(cellm1p3m2);
        lineZm2.add(cellp0p2m2);
        lineZm2.add(cellp1p1m2);
        lineZm2.add(cellp2p0m2);
        lineZm2.add(cellp3m1m2);
        lineZm2.add(cellp4m2m2);

        lineZm1 = new ArrayList<>();
        lineZm1.add(cellm3p4m1);
        lineZm1.add(cellm2p3m1);
        lineZm1.add(cellm1p2m1);
        lineZm1.add(cellp0p1m1);
        lineZm1.add(cellp1p0m1);
        lineZm1.add(cellp2m1m1);
        lineZm1.add(cellp3m2m1);
        lineZm1.add(cellp4m3m1);

        lineZp0 = new ArrayList<>();
        lineZp0.add(cellm4p4p0);
        lineZp0.add(cellm3p3p0);
        lineZp0.add(cellm2p2p0);
        lineZp0.add(cellm1p1p0);
        lineZp0.add(cellp0p0p0);
        lineZp0.add(cellp1m1p0);
        lineZp0.add(cellp2m2p0);
        lineZp0.add(cellp3m3p0);
        lineZp0.add(cellp4m4p0);

        lineZp1 = new ArrayList<>();
        lineZp1.add(cellm4p3p1);
        lineZp1.add(cellm3p2p1);
        lineZp1.add(cellm2p1p1);
        lineZp1.add(cellm1p0p1);
        lineZp1.add(cellp0m1p1);
        lineZp1.add(cellp1m2p1);
        lineZp1.add(cellp2m3p1);
        lineZp1.add(cellp3m4p1);

        lineZp2 = new ArrayList<>();
        lineZp2.add(cellm4p2p2);
        lineZp2.add(cellm3p1p2);
        lineZp2.add(cellm2p0p2);
        lineZp2.add(cellm1m1p2);
        lineZp2.add(cellp0m2p2);
        lineZp2.add(cellp1m3p2);
        lineZp2.add(cellp2m4p2);

        lineZp3 = new ArrayList<>();
        lineZp3.add(cellm4p1p3);
        lineZp3.add(cellm3p0p3);
        lineZp3.add(cellm2m1p3);
        lineZp3.add(cellm1m2p3);
        lineZp3.add(cellp0m3p3);
        lineZp3.add(cellp1m4p3);

        lineZp4 = new ArrayList<>();
        lineZp4.add(cellm4p0p4);
        lineZp4.add(cellm3m1p4);
        lineZp4.add(cellm2m2p4);
        lineZp4.add(cellm1m3p4);
        lineZp4.add(cellp0m4p4);

        // Each Y line is listed from the lowest x up to the highest. Together the X, Y and Z
        // groups give 27 lines, and every cell belongs to exactly one line on each axis.
        lineYp4 = new ArrayList<>();
        lineYp4.add(cellm4p4p0);
        lineYp4.add(cellm3p4m1);
        lineYp4.add(cellm2p4m2);
        lineYp4.add(cellm1p4m3);
        lineYp4.add(cellp0p4m4);

        lineYp3 = new ArrayList<>();
        lineYp3.add(cellm4p3p1);
        lineYp3.add(cellm3p3p0);
        lineYp3.add(cellm2p3m1);
        lineYp3.add(cellm1p3m2);
        lineYp3.add(cellp0p3m3);
        lineYp3.add(cellp1p3m4);

        lineYp2 = new ArrayList<>();
        lineYp2.add(cellm4p2p2);
        lineYp2.add(cellm3p2p1);
        lineYp2.add(cellm2p2p0);
        lineYp2.add(cellm1p2m1);
        lineYp2.add(cellp0p2m2);
        lineYp2.add(cellp1p2m3);
        lineYp2.add(cellp2p2m4);

        lineYp1 = new ArrayList<>();
        lineYp1.add(cellm4p1p3);
        lineYp1.add(cellm3p1p2);
        lineYp1.add(cellm2p1p1);
        lineYp1.add(cellm1p1p0);
        lineYp1.add(cellp0p1m1);
        lineYp1.add(cellp1p1m2);
        lineYp1.add(cellp2p1m3);
        lineYp1.add(cellp3p1m4);

        lineYp0 = new ArrayList<>();
        lineYp0.add(cellm4p0p4);
        lineYp0.add(cellm3p0p3);
        lineYp0.add(cellm2p0p2);
        lineYp0.add(cellm1p0p1);
        lineYp0.add(cellp0p0p0);
        lineYp0.add(cellp1p0m1);
        lineYp0.add(cellp2p0m2);
        lineYp0.add(cellp3p0m3);
        lineYp0.add(cellp4p0m4);

        lineYm1 = new ArrayList<>();
        lineYm1.add(cellm3m1p4);
        lineYm1.add(cellm2m1p3);
        lineYm1.add(cellm1m1p2);
        lineYm1.add(cellp0m1p1);
        lineYm1.add(cellp1m1p0);
        lineYm1.add(cellp2m1m1);
        lineYm1.add(cellp3m1m2);
        lineYm1.add(cellp4m1m3);

        lineYm2 = new ArrayList<>();
        lineYm2.add(cellm2m2p4);
        lineYm2.add(cellm1m2p3);
        lineYm2.add(cellp0m2p2);
        lineYm2.add(cellp1m2p1);
        lineYm2.add(cellp2m2p0);
        lineYm2.add(cellp3m2m1);
        lineYm2.add(cellp4m2m2);

        lineYm3 = new ArrayList<>();
        lineYm3.add(cellm1m3p4);
        lineYm3.add(cellp0m3p3);
        lineYm3.add(cellp1m3p2);
        lineYm3.add(cellp2m3p1);
        lineYm3.add(cellp3m3p0);
        lineYm3.add(cellp4m3m1);

        lineYm4 = new ArrayList<>();
        lineYm4.add(cellp0m4p4);
        lineYm4.add(cellp1m4p3);
        lineYm4.add(cellp2m4p2);
        lineYm4.add(cellp3m4p1);
        lineYm4.add(cellp4m4p0);

        // The line groups are ordered from -4 to +4, so index i holds the line with axis value i -
        // 4.
        xLines = new ArrayList<>();
        xLines.add(lineXm4);
        xLines.add(lineXm3);
        xLines.add(lineXm2);
        xLines.add(lineXm1);
        xLines.add(lineXp0);
        xLines.add(lineXp1);
        xLines.add(lineXp2);
        xLines.add(lineXp3);
        xLines.add(lineXp4);

        yLines = new ArrayList<>();
        yLines.add(lineYm4);
        yLines.add(lineYm3);
        yLines.add(lineYm2);
        yLines.add(lineYm1);
        yLines.add(lineYp0);
        yLines.add(lineYp1);
        yLines.add(lineYp2);
        yLines.add(lineYp3);
        yLines.add(lineYp4);

        zLines = new ArrayList<>();
        zLines.add(lineZm4);
        zLines.add(lineZm3);
        zLines.add(lineZm2);
        zLines.add(lineZm1);
        zLines.add(lineZp0);
        zLines.add(lineZp1);
        zLines.add(lineZp2);
        zLines.add(lineZp3);
        zLines.add(lineZp4);

        // Flat list of all 61 cells in X-line order, row by row from x = -4 to x = 4.
        mGameCells = new LinkedList<>();
        mGameCells.add(cellm4p4p0);
        mGameCells.add(cellm4p3p1);
        mGameCells.add(cellm4p2p2);
        mGameCells.add(cellm4p1p3);
        mGameCells.add(cellm4p0p4);

        mGameCells.add(cellm3p4m1);
        mGameCells.add(cellm3p3p0);
        mGameCells.add(cellm3p2p1);
        mGameCells.add(cellm3p1p2);
        mGameCells.add(cellm3p0p3);
        mGameCells.add(cellm3m1p4);

        mGameCells.add(cellm2p4m2);
        mGameCells.add(cellm2p3m1);
        mGameCells.add(cellm2p2p0);
        mGameCells.add(cellm2p1p1);
        mGameCells.add(cellm2p0p2);
        mGameCells.add(cellm2m1p3);
        mGameCells.add(cellm2m2p4);

        mGameCells.add(cellm1p4m3);
        mGameCells.add(cellm1p3m2);
        mGameCells.add(cellm1p2m1);
        mGameCells.add(cellm1p1p0);
        mGameCells.add(cellm1p0p1);
        mGameCells.add(cellm1m1p2);
        mGameCells.add(cellm1m2p3);
        mGameCells.add(cellm1m3p4);

        mGameCells.add(cellp0p4m4);
        mGameCells.add(cellp0p3m3);
        mGameCells.add(cellp0p2m2);
        mGameCells.add(cellp0p1m1);
        mGameCells.add(cellp0p0p0);
        mGameCells.add(cellp0m1p1);
        mGameCells.add(cellp0m2p2);
        mGameCells.add(cellp0m3p3);
        mGameCells.add(cellp0m4p4);

        mGameCells.add(cellp1p3m4);
        mGameCells.add(cellp1p2m3);
        mGameCells.add(cellp1p1m2);
        mGameCells.add(cellp1p0m1);
        mGameCells.add(cellp1m1p0);
        mGameCells.add(cellp1m2p1);
        mGameCells.add(cellp1m3p2);
        mGameCells.add(cellp1m4p3);

        mGameCells.add(cellp2p2m4);
        mGameCells.add(cellp2p1m3);
        mGameCells.add(cellp2p0m2);
        mGameCells.add(cellp2m1m1);
        mGameCells.add(cellp2m2p0);
        mGameCells.add(cellp2m3p1);
        mGameCells.add(cellp2m4p2);

        mGameCells.add(cellp3p1m4);
        mGameCells.add(cellp3p0m3);
        mGameCells.add(cellp3m1m2);
        mGameCells.add(cellp3m2m1);
        mGameCells.add(cellp3m3p0);
        mGameCells.add(cellp3m4p1);

        mGameCells.add(cellp4p0m4);
        mGameCells.add(cellp4m1m3);
        mGameCells.add(cellp4m2m2);
        mGameCells.add(cellp4m3m1);
        mGameCells.add(cellp4m4p0);

        // The drop target is the overlay that covers the board, not the individual cells. Each
        // event is mapped back to a cell from its coordinates.
        mOverlay.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The y position is raised by three quarters of mAnchorOne's height before the
                // lookup, so the cell under test sits above the touch point rather than under the
                // finger. With a 100 px anchor, an event at y = 500 looks up the cell at y = 425.
                // The result is null when that point falls outside every cell.
                GameCell cell = getGameCellByViewCoords(event.getX(), (float) (event.getY() - mAnchorOne.getHeight() * 0.75));
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // When the pointer moves off the board, the last painted preview is
                        // cleared so no shadow or line hint is left behind.
                        if (cell == null && mPaintedCell != null && isCanDrop(mPaintedCell, mCurrentFigureType)) {
                            undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                            suggestLines(false, mPaintedCell, mCurrentFigureType);
                        }

                        // When the pointer moves to a different cell, the preview on the old cell
                        // is cleared first, then the new one is drawn below. A figure of type -2
                        // may be previewed over an occupied cell (value 1); any other type is
                        // previewed only over an empty cell (value 0).
                        if (cell != null && mPaintedCell != null && mPaintedCell != cell) {
                            if (mPaintedCell.getValue() == 1 && mCurrentFigureType == -2) {
                                if (isCanDrop(mPaintedCell, mCurrentFigureType)) {
                                    undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                                    suggestLines(false, mPaintedCell, mCurrentFigureType);
                                }
                            } else if (mPaintedCell.getValue() == 0 && isCanDrop(mPaintedCell, mCurrentFigureType)) {
                                undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                                suggestLines(false, mPaintedCell, mCurrentFigureType);
                            }
                        }

                        // For type -2 over an occupied cell only the shadow is drawn, with no line
                        // suggestions. mPaintedCell is updated only when a drop is possible here,
                        // so the next move knows which preview to clear.
                        if (cell != null && isCanDrop(cell, mCurrentFigureType)) {
                            if (cell.getValue() == 1 && mCurrentFigureType == -2) {
                                if (isCanDrop(cell, mCurrentFigureType)) {
                                    drawFigureShadow(cell, mCurrentFigureType);
                                }
                            } else if (cell.getValue() == 0 && isCanDrop(cell, mCurrentFigureType)) {
                                drawFigureShadow(cell, mCurrentFigureType);
                                suggestLines(true, cell, mCurrentFigureType);
                            }

                            mPaintedCell = cell;
                        }

                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        // A drop that is not allowed leaves the board unchanged and makes the
                        // dragged figure visible again.
                        if (isCanDrop(cell, mCurrentFigureType)) {
                            dropFigureShadow(cell, mCurrentFigureType);
                            // Lines are checked after the figure is written to the board, so
                            // completed lines include the cells just placed.
                            checkForLines();
                            mRelativeLayout.removeView(mCurrentFigure);
                            mCurrentFigure = null;

                            // When neither bonus close button is showing, the drop used a regular
                            // figure from the tray, so it is counted off and one entry of its type
                            // is removed. The Integer box makes remove() delete by value rather
                            // than by index.
                            if (mBonusAddCloseBtn.getVisibility() == View.GONE && mBonusRemoveCloseBtn.getVisibility() == View.GONE) {
                                mFiguresCount--;
                                mFigures.remove(Integer.valueOf(mCurrentFigureType));
                            } else {
                                // Otherwise the drop used a bonus item. One unit is taken from the
                                // user's stored count, the change is saved, the label is
                                // refreshed, and a new bonus item of that kind is generated.
                                if (mAddBonusItem != null && mBonusAddCloseBtn.getVisibility() == View.VISIBLE) {
                                    final User user = mDataManager.getUser();
                                    user.setAddBlocks(user.getAddBlocks() - 1);
                                    user.save();
                                    mAddItemCountLabel.setText(String.format("%s x", user.getAddBlocks()));
                                    generateBonusAddItem();
                                }

                                if (mRemoveBonusItem != null && mBonusRemoveCloseBtn.getVisibility() == View.VISIBLE) {
                                    final User user = mDataManager.getUser();
                                    user.setRemoveBlocks(user.getRemoveBlocks() - 1);
                                    user.save();
                                    mRemoveItemCountLabel.setText(String.format("x %s", user.getRemoveBlocks()));
                                    generateBonusRemoveItem();
                                }
                            }

                            // A new set of figures is dealt only after the last one from the tray
                            // has been placed. Until then the game-over check runs against the
                            // figures still left.
                            if (mFiguresCount == 0) {
                                generateFigures();
                            } else {
                                checkGameOver();
                            }

                            SoundUtils.playSound(BaseGameActivity.this, SoundUtils.DROP);
                        } else {
                            // The figure is made visible in a posted Runnable, which runs on a
                            // later pass of the UI thread's message queue rather than during this
                            // event.
                            mCurrentFigure.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentFigure.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        // The preview state is reset on every drop, whether or not the drop was
                        // accepted.
                        mPaintedCell = null;

                        // mCurrentFigure is null here after a successful drop, so this only
                        // restores a figure that is still in place.
                        if (mCurrentFigure != null) {
                            mCurrentFigure.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentFigure.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        break;
                    case DragEvent.ACTION_DRAG_ENDED:

                        // A drag can end without a drop on the overlay, for example when released
                        // off the board. This makes the figure visible again in that case.
                        if (mCurrentFigure != null) {
                            mCurrentFigure.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentFigure.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        break;
                    default:
                        break;
                }
                // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
                // receiving the rest of the drag's events.
                return true;
            }
        });

        // The figure list is created before the first deal, so generateFigures() has a list to
        // fill.
        mFigures = new ArrayList<>();
        generateFigures();
    }
}
