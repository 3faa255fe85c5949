/*
 * Runs a game on a 61-cell hex board made of GameCell objects in cube coordinates, grouped into
 * nine lines per axis. Touching a tray figure records its type and colour and starts a drag. The
 * overlay's drag listener maps the pointer to a cell and previews the shape and the lines it would
 * complete. On an accepted drop it fills the cells, clears full lines, deals again once the tray
 * is empty and checks for game over. isCanDrop decides each placement, and its per-type offsets
 * recur in four other switches. Restart, exit and next level can wait behind an interstitial.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.dialog.PauseDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.model.User;
import ua.talrarel.hexagonmasterpuzzle.utils.GameRandom;
import ua.talrarel.hexagonmasterpuzzle.utils.HexShadowBuilder;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

/**
 * Base for the hexagonal board activities: holds the 61 cells of a radius-4 hex grid in cube
 * coordinates (x, y, z with x + y + z = 0), the lines that run along each axis, and the
 * drag-and-drop handling that places figures on the board.
 *
 * Shared base for the game screens. It builds draggable figure views over board slots, checks
 * whether any offered figure still fits, and runs the game-over sequence. Subclasses provide level
 * progression and the end dialog.
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * Figure type ids. The switches in isCanDrop, dropFigureShadow, drawFigureShadow,
     * undrawFigureShadow, suggestLines and generateNewFigure use the bare numbers 0 to 24 as case
     * labels, not these names. Changing a value here therefore breaks the link between a tray
     * figure and its board shape unless every one of those switches changes with it.
     */
    protected final static int ONE_CELL = 0;
    protected final static int X_2_CELLS = 1;
    protected final static int Y_2_CELLS = 2;
    protected final static int Z_2_CELLS = 3;
    protected final static int X_3_CELLS = 4;
    protected final static int Y_3_CELLS = 5;
    protected final static int Z_3_CELLS = 6;
    protected final static int X_4_CELLS = 7;
    protected final static int Y_4_CELLS = 8;
    protected final static int Z_4_CELLS = 9;
    protected final static int X_5_CELLS = 10;
    protected final static int Y_5_CELLS = 11;
    protected final static int Z_5_CELLS = 12;
    /**
     * Type 13 covers a cell and all six of its neighbours, seven cells. Its centre must be off the
     * outer ring, so only 37 of the 61 cells (1 + 6 + 12 + 18) can hold it.
     */
    protected final static int FLOWER_CELLS = 13;
    /**
     * Type 14 covers the centre plus the neighbours at (0,+1,-1), (+1,0,-1) and (-1,+1,0). The
     * remove bonus tests and clears this same four-cell shape.
     */
    protected final static int FOUR_CELLS = 14;
    protected final static int TOP_LEFT = 15;
    protected final static int BOTTOM_LEFT = 16;
    protected final static int TOP_RIGHT = 17;
    protected final static int BOTTOM_RIGHT = 18;
    protected final static int HALF_CIRCLE_TOP_LEFT = 19;
    protected final static int HALF_CIRCLE_TOP_RIGHT = 20;
    protected final static int HALF_CIRCLE_BOTTOM_LEFT = 21;
    protected final static int HALF_CIRCLE_BOTTOM_RIGHT = 22;
    protected final static int ARC_UP_CELLS = 23;
    protected final static int ARC_DOWN_CELLS = 24;

    // duration of cell animations
    public static final long CELL_ANIMATION_DURATION = 300;
    public static final int PRICE_TO_WIPE_FIELD = 800;

    /**
     * Starting value of mColorsCount. generateFigures needs three different colour indices below
     * mColorsCount, so the count must stay at least 3. It must also stay at most 9, the length of
     * sCellColors.
     */
    private static final int DEFAULT_COLORS_COUNT = 3;

    // cell's colors
    protected static int[] sCellColors = new int[]{
            R.drawable.hexagon_red,
            R.drawable.hexagon_blue,
            R.drawable.hexagon_green,
            R.drawable.hexagon_yellow,
            R.drawable.hexagon_brown,
            R.drawable.hexagon_light_blue,
            R.drawable.hexagon_orange,
            R.drawable.hexagon_pink,
            R.drawable.hexagon_violet
    };

    /**
     * Bonus tags are negative, so they never equal a figure type from 0 to 24. This holds both in
     * the type switches and when tray views are found by tag.
     */
    protected static final int BONUS_ADD = -1;
    protected static final int BONUS_REMOVE = -2;

    /**
     * Candidate types for a deal. generateFigures draws an index below this array's length, 25,
     * and passes the index itself to generateNewFigure as the type. That requires every entry to
     * equal its own index, as entry 13 equals FLOWER_CELLS = 13. Reordering or dropping entries
     * would change which shapes are dealt.
     */
    protected static int[] sFigureTypes = new int[]{
            ONE_CELL, X_2_CELLS, Y_2_CELLS, Z_2_CELLS,
            X_3_CELLS, Y_3_CELLS, Z_3_CELLS, X_4_CELLS, Y_4_CELLS, Z_4_CELLS,
            X_5_CELLS, Y_5_CELLS, Z_5_CELLS, FLOWER_CELLS, FOUR_CELLS,
            TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT,
            HALF_CIRCLE_TOP_LEFT, HALF_CIRCLE_TOP_RIGHT,
            HALF_CIRCLE_BOTTOM_LEFT, HALF_CIRCLE_BOTTOM_RIGHT,
            ARC_UP_CELLS, ARC_DOWN_CELLS
    };

    /**
     * Created anew each time the pause button or back is pressed while no dialog is showing.
     * onDestroy dismisses it if it is still up.
     */
    protected PauseDialog mPauseDialog;

    /**
     * Parent of the tray figure containers and the bonus items. generateNewFigure and the two
     * bonus generators add views here, and the drop handler and restartGame remove them again.
     */
    @BindView(R.id.container)
    protected RelativeLayout mRelativeLayout;

    @BindView(R.id.solo_game_pause_btn)
    ImageButton mPauseBtn;

    /**
     * Receives every drag event from the board; setupGameCells installs its listener. Drag
     * coordinates are relative to this view, and they are compared directly with each cell view's
     * hit rectangle, which is in that view's parent's coordinates.
     */
    @BindView(R.id.overlay)
    AbsoluteLayout mOverlay;

    /**
     * Shows the stored add-bonus count in the form "<n> x". onCreate fills it, and the drop
     * handler refreshes it after each add-bonus drop.
     */
    @BindView(R.id.add_items_count)
    TextView mAddItemCountLabel;

    /**
     * Shows the stored remove-bonus count in the form "x <n>", refreshed after each remove-bonus
     * drop.
     */
    @BindView(R.id.remove_items_count)
    TextView mRemoveItemCountLabel;

    // figures anchors
    @BindView(R.id.anchor_figure_one)
    View mAnchorOne;
    /**
     * Each anchor is a tray slot. A figure container is aligned to all four edges of its anchor,
     * so it takes the anchor's bounds. The second anchor also hosts both bonus items, and the
     * first anchor's height sets the vertical shift applied to drag coordinates.
     */
    @BindView(R.id.anchor_figure_two)
    View mAnchorTwo;
    @BindView(R.id.anchor_figure_three)
    View mAnchorThree;

    /**
     * Number of leading sCellColors entries a deal may use. It is protected, so subclasses may
     * change it between deals within the 3 to 9 range generateFigures needs.
     */
    protected int mColorsCount = DEFAULT_COLORS_COUNT;
    /**
     * Tray figures dealt but not yet placed. generateNewFigure adds one per figure and each
     * accepted regular drop subtracts one. Reaching 0 triggers the next deal. Bonus drops leave it
     * unchanged, and restartGame resets it to 0 before dealing.
     */
    protected int mFiguresCount;

    // ad type set when the interstitial is shown: 1 exit, 2 restart, 4 next level
    protected int mSelectedAdType;
    /**
     * Requested in onCreate and again after every close. showAdsIfNeeded shows it only when
     * isLoaded reports true; otherwise it runs the chosen action at once.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Board cell views, named with the same m/p coordinate scheme as the GameCell fields below.
     * setupGameCells wraps each one in the GameCell that has the matching coordinates.
     */
    @BindView(R.id.p0p0p0)
    ImageView p0p0p0;
    @BindView(R.id.p0p1m1)
    ImageView p0p1m1;
    @BindView(R.id.p0p2m2)
    ImageView p0p2m2;
    @BindView(R.id.p0p3m3)
    ImageView p0p3m3;
    @BindView(R.id.p0p4m4)
    ImageView p0p4m4;
    @BindView(R.id.p0m1p1)
    ImageView p0m1p1;
    @BindView(R.id.p0m2p2)
    ImageView p0m2p2;
    @BindView(R.id.p0m3p3)
    ImageView p0m3p3;
    @BindView(R.id.p0m4p4)
    ImageView p0m4p4;
    @BindView(R.id.p1m1p0)
    ImageView p1m1p0;
    @BindView(R.id.p1m2p1)
    ImageView p1m2p1;
    @BindView(R.id.p1m3p2)
    ImageView p1m3p2;
    @BindView(R.id.p1m4p3)
    ImageView p1m4p3;
    @BindView(R.id.p1p0m1)
    ImageView p1p0m1;
    @BindView(R.id.p1p1m2)
    ImageView p1p1m2;
    @BindView(R.id.p1p2m3)
    ImageView p1p2m3;
    @BindView(R.id.p1p3m4)
    ImageView p1p3m4;
    @BindView(R.id.p2m1m1)
    ImageView p2m1m1;
    @BindView(R.id.p2m2p0)
    ImageView p2m2p0;
    @BindView(R.id.p2m3p1)
    ImageView p2m3p1;
    @BindView(R.id.p2m4p2)
    ImageView p2m4p2;
    @BindView(R.id.p2p0m2)
    ImageView p2p0m2;
    @BindView(R.id.p2p1m3)
    ImageView p2p1m3;
    @BindView(R.id.p2p2m4)
    ImageView p2p2m4;
    @BindView(R.id.p3m1m2)
    ImageView p3m1m2;
    @BindView(R.id.p3m2m1)
    ImageView p3m2m1;
    @BindView(R.id.p3m3p0)
    ImageView p3m3p0;
    @BindView(R.id.p3m4p1)
    ImageView p3m4p1;
    @BindView(R.id.p3p0m3)
    ImageView p3p0m3;
    @BindView(R.id.p3p1m4)
    ImageView p3p1m4;
    @BindView(R.id.p4m1m3)
    ImageView p4m1m3;
    @BindView(R.id.p4m2m2)
    ImageView p4m2m2;
    @BindView(R.id.p4m3m1)
    ImageView p4m3m1;
    @BindView(R.id.p4m4p0)
    ImageView p4m4p0;
    @BindView(R.id.p4p0m4)
    ImageView p4p0m4;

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
    @BindView(R.id.m1m1p2)
    ImageView m1m1p2;
    @BindView(R.id.m1m2p3)
    ImageView m1m2p3;
    @BindView(R.id.m1m3p4)
    ImageView m1m3p4;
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
    @BindView(R.id.m2m1p3)
    ImageView m2m1p3;
    @BindView(R.id.m2m2p4)
    ImageView m2m2p4;
    @BindView(R.id.m3p0p3)
    ImageView m3p0p3;
    @BindView(R.id.m3p1p2)
    ImageView m3p1p2;
    @BindView(R.id.m3p2p1)
    ImageView m3p2p1;
    @BindView(R.id.m3p3p0)
    ImageView m3p3p0;
    @BindView(R.id.m3p4m1)
    ImageView m3p4m1;
    @BindView(R.id.m3m1p4)
    ImageView m3m1p4;
    @BindView(R.id.m4p0p4)
    ImageView m4p0p4;
    @BindView(R.id.m4p1p3)
    ImageView m4p1p3;
    @BindView(R.id.m4p2p2)
    ImageView m4p2p2;
    @BindView(R.id.m4p3p1)
    ImageView m4p3p1;
    @BindView(R.id.m4p4p0)
    ImageView m4p4p0;
    /**
     * Each field name encodes its cell's cube coordinates, "m" for minus and "p" for plus, so
     * cellm4p0p4 is the cell at x = -4, y = 0, z = 4. The three values always sum to zero.
     */
    // objects that will be connected (pointing) to real cells on board and will be
    // used to simplify logic
    protected GameCell cellp0p0p0;
    protected GameCell cellp0p1m1;
    protected GameCell cellp0p2m2;
    protected GameCell cellp0p3m3;
    protected GameCell cellp0p4m4;
    protected GameCell cellp0m1p1;
    protected GameCell cellp0m2p2;
    protected GameCell cellp0m3p3;
    protected GameCell cellp0m4p4;
    protected GameCell cellp1m1p0;
    protected GameCell cellp1m2p1;
    protected GameCell cellp1m3p2;
    protected GameCell cellp1m4p3;
    protected GameCell cellp1p0m1;
    protected GameCell cellp1p1m2;
    protected GameCell cellp1p2m3;
    protected GameCell cellp1p3m4;
    protected GameCell cellp2m1m1;
    protected GameCell cellp2m2p0;
    protected GameCell cellp2m3p1;
    protected GameCell cellp2m4p2;
    protected GameCell cellp2p0m2;
    protected GameCell cellp2p1m3;
    protected GameCell cellp2p2m4;
    protected GameCell cellp3m1m2;
    protected GameCell cellp3m2m1;
    protected GameCell cellp3m3p0;
    protected GameCell cellp3m4p1;
    protected GameCell cellp3p0m3;
    protected GameCell cellp3p1m4;
    protected GameCell cellp4m1m3;
    protected GameCell cellp4m2m2;
    protected GameCell cellp4m3m1;
    protected GameCell cellp4m4p0;
    protected GameCell cellp4p0m4;

    /**
     * With the fields above these make 61 cells. They fall into nine groups by x from -4 to 4,
     * holding 5, 6, 7, 8, 9, 8, 7, 6 and 5 cells.
     */
    protected GameCell cellm1p0p1;
    protected GameCell cellm1p1p0;
    protected GameCell cellm1p2m1;
    protected GameCell cellm1p3m2;
    protected GameCell cellm1p4m3;
    protected GameCell cellm1m1p2;
    protected GameCell cellm1m2p3;
    protected GameCell cellm1m3p4;
    protected GameCell cellm2p0p2;
    protected GameCell cellm2p1p1;
    protected GameCell cellm2p2p0;
    protected GameCell cellm2p3m1;
    protected GameCell cellm2p4m2;
    protected GameCell cellm2m1p3;
    protected GameCell cellm2m2p4;
    protected GameCell cellm3p0p3;
    protected GameCell cellm3p1p2;
    protected GameCell cellm3p2p1;
    protected GameCell cellm3p3p0;
    protected GameCell cellm3p4m1;
    protected GameCell cellm3m1p4;
    protected GameCell cellm4p0p4;
    protected GameCell cellm4p1p3;
    protected GameCell cellm4p2p2;
    protected GameCell cellm4p3p1;
    protected GameCell cellm4p4p0;

    /**
     * Lines grouped by axis, each list ordered by its fixed coordinate from -4 to 4. A GameCell
     * appears in one line of each of the three lists, 27 lines in all. checkForLines and
     * suggestLines scan all of them on each call.
     */
    protected List<List<GameCell>> xLines;
    protected List<List<GameCell>> yLines;
    protected List<List<GameCell>> zLines;

    /**
     * Cells sharing one x value. A line at x = k holds 9 - |k| cells: lineXp0 has 9 and lineXm4
     * has 5. These lists hold the same objects as the y and z lines and mGameCells, so a value
     * written through any of them is seen by all.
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

    /**
     * Cells sharing one y value. Sizes follow the same 9 - |k| rule, from 5 at y = ±4 up to 9 at y
     * = 0.
     */
    protected List<GameCell> lineYm1;
    protected List<GameCell> lineYm2;
    protected List<GameCell> lineYm3;
    protected List<GameCell> lineYm4;
    protected List<GameCell> lineYp0;
    protected List<GameCell> lineYp1;
    protected List<GameCell> lineYp2;
    protected List<GameCell> lineYp3;
    protected List<GameCell> lineYp4;

    /**
     * Cells sharing one z value, sized 9 - |k| like the other axes.
     */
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
     * All 61 cells, listed by x from -4 to 4. Both lookups scan from the front and stop at the
     * first match. This order therefore settles which cell a point lying inside two overlapping
     * hit rectangles maps to.
     */
    protected List<GameCell> mGameCells;
    /**
     * Cell whose preview was last drawn in the current drag. The drag listener undoes that preview
     * when the pointer moves on, and sets this back to null on every drop.
     */
    protected GameCell mPaintedCell;
    /**
     * Types of the tray figures still waiting to be placed. hasPlaceForFigure tests only these,
     * and restartGame uses them as tags to find and remove the tray views.
     */
    protected List<Integer> mFigures;
    // view of current dragging figure
    protected View mCurrentFigure;
    // color of current dragging figure
    protected int mCurrentColor;
    /**
     * Tag of the view being dragged: a figure type from 0 to 24, or BONUS_ADD or BONUS_REMOVE.
     * Every drag event reads it, so the touch listener sets it before startDrag.
     */
    protected int mCurrentFigureType;

    /**
     * Types dealt in the last round, one per anchor. setFiguresVisibility finds the tray views by
     * these tags. A figure already placed has had its view removed, so it is not found and is
     * skipped.
     */
    protected Integer mFigureNumber0;
    protected Integer mFigureNumber1;
    protected Integer mFigureNumber2;
    // remove bonus item
    protected RelativeLayout mRemoveBonusItem;

    /**
     * Current add-bonus container, or null before the first one is built; showAddBonusItem builds
     * one when this is null. Each new item replaces the reference.
     */
    protected RelativeLayout mAddBonusItem;

    @BindView(R.id.bonus_add_button)
    ImageButton mBonusAddBtn;
    /**
     * The visibility of the two close icons is the only record of which bonus mode is on. The drop
     * handler and both bonus click handlers read it: GONE on both means a regular figure is being
     * played.
     */
    @BindView(R.id.bonus_add_close_button)
    ImageView mBonusAddCloseBtn;

    @BindView(R.id.bonus_remove_button)
    ImageButton mBonusRemoveBtn;
    @BindView(R.id.bonus_remove_close_button)
    ImageView mBonusRemoveCloseBtn;

    // listener that starts dragging a figure when the user touches it
    protected View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        // Only ACTION_DOWN starts a drag. The type and colour come from the two tags set by
        // generateNewFigure or a bonus generator. They are stored in fields before startDrag,
        // because the drag listener reads them from the first event on. The view is hidden for the
        // drag, and the drop and drag-end handlers show it again unless it was placed.
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mCurrentFigureType = (int) v.getTag();
                // The colour drawable is stored under a key equal to the view's own id. The board
                // cells use the same convention when a figure is placed on them.
                mCurrentColor = (int) v.getTag(v.getId());
                mCurrentFigure = v;
                View.DragShadowBuilder dsb = new HexShadowBuilder(v);
                // startDrag, with no clip data and flags 0, sends the events to the overlay's
                // listener. The dragged view travels as the local state, and HexShadowBuilder
                // supplies the shadow image.
                v.startDrag(null, dsb, v, 0);
                v.setVisibility(View.INVISIBLE);
                SoundUtils.playSound(BaseGameActivity.this, SoundUtils.PICK);
                return true;
            }
            // Other actions are not consumed. Once started, the drag is followed through drag
            // events, not touch events.
            return false;
        }
    };

    /**
     * showAdsIfNeeded and the ad close callback call this and the next two listeners with a null
     * view, so their onClick bodies must not use the argument.
     */
    protected View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startNextLevel();
        }
    };

    protected View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openMainMenu();
        }
    };

    protected View.OnClickListener restartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            restartGame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so binding must be complete when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mAddItemCountLabel.setTypeface(mMediumFont);
        mRemoveItemCountLabel.setTypeface(mMediumFont);
        // Both counts come from the user record held by mDataManager. The drop handler reuses the
        // same two formats after each bonus drop.
        mAddItemCountLabel.setText(String.format("%s x",
                mDataManager.getUser().getAddBlocks()));
        mRemoveItemCountLabel.setText(String.format("x %s",
                mDataManager.getUser().getRemoveBlocks()));
        // Besides building the board, this installs the drag listener and deals the first three
        // figures, so play can start before any ad has loaded.
        setupGameCells();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                View.OnClickListener listener = null;
                // mSelectedAdType is set only when showAdsIfNeeded actually showed the ad. Closing
                // the ad therefore runs the action the user picked. With 0 or any other value,
                // nothing runs.
                switch (mSelectedAdType) {
                    case 1:
                        listener = exitClickListener;
                        break;
                    case 2:
                        listener = restartClickListener;
                        break;
                    case 4:
                        listener = nextClickListener;
                        break;
                }
                if (listener != null) {
                    listener.onClick(null);
                }
                // A fresh request is made after each close, so a later showAdsIfNeeded call can
                // find a loaded ad.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                // Clicks are the only ad event logged here; the other overrides just defer to
                // AdListener.
                Answers.getInstance().logCustom(new CustomEvent("Interstitial clicked"));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // First request. Until it completes, isLoaded is false and showAdsIfNeeded runs every
        // action at once.
        loadInterstitial();
    }

    private void loadInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed first, so its window
        // is not left attached to a finished activity.
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly. super is not called, and the press only toggles
        // the pause dialog like the pause button.
        onPauseClick();
    }

    /**
     * Shows the pause dialog, or dismisses it if it is already showing.
     */
    @OnClick(R.id.solo_game_pause_btn)
    void onPauseClick() {
        // A press while the dialog is showing just closes it, so the pause button and back both
        // act as a toggle.
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        } else {
            mPauseDialog = new PauseDialog(this,
                    // resume button click listener
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPauseDialog.dismiss();
                        }
                    },
                    // restart button click listener
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The restart runs either now or after an ad closes, in both cases
                            // through restartClickListener. The dialog is dismissed right after
                            // the request in either case.
                            showAdsIfNeeded(2);
                            mPauseDialog.dismiss();
                        }
                    },
                    // exit button click listener
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exit follows the same path as restart, with type 1 and
                            // exitClickListener.
                            showAdsIfNeeded(1);
                            mPauseDialog.dismiss();
                        }
                    });
            mPauseDialog.show();
        }
    }

    /**
     * Runs exit (1), restart (2) or next level (4), possibly after an interstitial. Any other
     * value returns without doing anything. mSelectedAdType is cleared first, so a value left from
     * an earlier show cannot fire on a later close.
     */
    protected void showAdsIfNeeded(int adType) {
        mSelectedAdType = 0;
        View.OnClickListener listener = null;
        switch (adType) {
            case 1:
                listener = exitClickListener;
                break;
            case 2:
                listener = restartClickListener;
                break;
            case 4:
                listener = nextClickListener;
                break;
            default:
                return;
        }

        // The counter is kept in the preferences, so it carries over between screens. It runs 1 to
        // 99 and then wraps: a stored 99 becomes 100, which is reset to 0. Since 0 is divisible by
        // any interval, the wrap step always counts as a show turn.
        int interstitialCounter = mPrefs.getInt(MenuActivity.INTERSTITIAL_COUNTER_KEY, 0);
        interstitialCounter++;

        if (interstitialCounter == 100) {
            interstitialCounter = 0;
        }

        // apply() updates the stored value in memory at once and writes it to disk in the
        // background.
        mPrefs.edit().putInt(MenuActivity.INTERSTITIAL_COUNTER_KEY, interstitialCounter).apply();

        // the interstitial is offered on every second request
        if (interstitialCounter % MenuActivity.INTERSTITIAL_INTERVAL == 0) {
            // If the ad is not loaded, the turn is not kept for later. The action runs at once,
            // and the next show turn comes only after the counter advances by another interval.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mSelectedAdType = adType;
            } else {
                listener.onClick(null);
            }
        } else {
            listener.onClick(null);
        }
    }

    /**
     * Builds the board model in a fixed order: 61 GameCells, then the 27 axis lines and
     * mGameCells, then the overlay drag listener, then the first deal. The lists are filled from
     * the cell fields, so every field must be assigned before its line is built. mFigures must
     * exist before generateFigures adds to it.
     */
    protected void setupGameCells() {
        // Each GameCell pairs three cube coordinates, which sum to zero for every cell here, with
        // its bound view. For example, (-4, 0, 4) is paired with m4p0p4.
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

        // x-lines list their cells from the highest y to the lowest. The count checks ignore this
        // order, but it matches the order used in mGameCells.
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

        // z-lines run from the lowest x to the highest, and each one's length again follows 9 -
        // |z|.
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

        // y-lines run from the lowest x to the highest. lineYp4 starts at the corner (-4,4,0),
        // which is also the first cell of lineXm4.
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

        // Each axis list holds its nine lines ordered by the fixed coordinate from -4 to 4.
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

        // Only iterated, never indexed, in this class, so a linked list serves the front-to-back
        // scans of both lookups.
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

        // The listener returns true for every event, including ACTION_DRAG_STARTED. That keeps the
        // overlay subscribed to the rest of the drag, ACTION_DRAG_ENDED included, even when the
        // release happens elsewhere.
        mOverlay.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The cell is looked up at a point shifted up by three quarters of the first
                // anchor's height. With a 200 px anchor and an event at y = 900, the lookup uses y
                // = 750. A null result means the point is over no cell.
                GameCell cell = getGameCellByViewCoords(event.getX(), (float) (event.getY() - mAnchorOne.getHeight() * 0.75));
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // The pointer has left the board while a preview is shown, so the preview
                        // is undone. mPaintedCell is not reset here, so each further event off the
                        // board repeats the same undo.
                        if (cell == null && mPaintedCell != null && isCanDrop(mPaintedCell, mCurrentFigureType)) {
                            undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                            suggestLines(false, mPaintedCell, mCurrentFigureType);
                        }

                        // The pointer moved to another cell, so the old preview is undone first.
                        // This happens only if isCanDrop still accepts the old cell, the same test
                        // that allowed it to be drawn.
                        if (cell != null && mPaintedCell != null && mPaintedCell != cell) {
                            // Only the remove bonus accepts an occupied cell, so an occupied old
                            // cell is undone only for that type. A free old cell is undone for any
                            // type.
                            if (mPaintedCell.getValue() == 1 && mCurrentFigureType == BONUS_REMOVE) {
                                if (isCanDrop(mPaintedCell, mCurrentFigureType)) {
                                    undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                                    suggestLines(false, mPaintedCell, mCurrentFigureType);
                                }
                            } else if (mPaintedCell.getValue() == 0 && isCanDrop(mPaintedCell, mCurrentFigureType)) {
                                undrawFigureShadow(mPaintedCell, mCurrentFigureType);
                                suggestLines(false, mPaintedCell, mCurrentFigureType);
                            }
                        }

                        // Draws the preview at the new cell when the figure fits there. Figures
                        // pass isCanDrop only on a free cell, and the remove bonus passes on a
                        // free or an occupied one, so one of the two inner branches runs whenever
                        // this test passes.
                        if (cell != null && isCanDrop(cell, mCurrentFigureType)) {
                            // The remove bonus over an occupied cell is tinted but gets no line
                            // suggestion. The inner isCanDrop repeats the outer test.
                            if (cell.getValue() == 1 && mCurrentFigureType == BONUS_REMOVE) {
                                if (isCanDrop(cell, mCurrentFigureType)) {
                                    drawFigureShadow(cell, mCurrentFigureType);
                                }
                            } else if (cell.getValue() == 0 && isCanDrop(cell, mCurrentFigureType)) {
                                // A free cell gets the figure painted in the current colour, and
                                // the lines it would complete are highlighted.
                                drawFigureShadow(cell, mCurrentFigureType);
                                suggestLines(true, cell, mCurrentFigureType);
                            }

                            // Recorded even when the pointer stays on the same cell. In that case
                            // the preview and the highlights are simply drawn again on each event.
                            mPaintedCell = cell;
                        }

                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        // A drop over no cell gives a null cell, which isCanDrop rejects, so the
                        // else branch shows the figure again.
                        if (isCanDrop(cell, mCurrentFigureType)) {
                            // The cells are written first so that checkForLines sees the new
                            // values. Then the dragged view is removed and mCurrentFigure is
                            // nulled, which stops the visibility posts below from showing it
                            // again.
                            dropFigureShadow(cell, mCurrentFigureType);
                            checkForLines();
                            mRelativeLayout.removeView(mCurrentFigure);
                            mCurrentFigure = null;

                            // Both close icons hidden means a regular figure was dropped.
                            // Integer.valueOf makes remove take an object, so it deletes the first
                            // entry equal to the type rather than the entry at that index.
                            if (mBonusAddCloseBtn.getVisibility() == View.GONE && mBonusRemoveCloseBtn.getVisibility() == View.GONE) {
                                mFiguresCount--;
                                mFigures.remove(Integer.valueOf(mCurrentFigureType));
                            } else {
                                // In add-bonus mode one stored add block is spent and saved, and
                                // the label is refreshed. generateBonusAddItem then reads the new
                                // count, so with 1 block left the count drops to 0 and no new item
                                // appears.
                                if (mAddBonusItem != null && mBonusAddCloseBtn.getVisibility() == View.VISIBLE) {
                                    final User user = mDataManager.getUser();
                                    user.setAddBlocks(user.getAddBlocks() - 1);
                                    user.save();
                                    mAddItemCountLabel.setText(String.format("%s x", user.getAddBlocks()));
                                    generateBonusAddItem();
                                }

                                // In remove-bonus mode the same steps run with the remove count
                                // and the remove item.
                                if (mRemoveBonusItem != null && mBonusRemoveCloseBtn.getVisibility() == View.VISIBLE) {
                                    final User user = mDataManager.getUser();
                                    user.setRemoveBlocks(user.getRemoveBlocks() - 1);
                                    user.save();
                                    mRemoveItemCountLabel.setText(String.format("x %s", user.getRemoveBlocks()));
                                    generateBonusRemoveItem();
                                }
                            }

                            // A new set of figures is dealt only after the last one from the tray
                            // has been placed. The game-over check then runs against the figures
                            // on the tray, a fresh deal included.
                            if (mFiguresCount == 0) {
                                generateFigures();
                            }
                            // Runs after every accepted drop, bonus or not, and tests the figures
                            // now on the tray, including a deal made just above.
                            checkGameOver();

                            // The sound plays right away, while the game-over test itself runs 900
                            // ms later.
                            SoundUtils.playSound(BaseGameActivity.this, SoundUtils.DROP);
                        } else {
                            // For a rejected drop, the hidden figure is shown again on a later
                            // pass of the message queue.
                            mCurrentFigure.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCurrentFigure.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        // Cleared after every drop, so the next drag starts with no earlier
                        // preview to undo.
                        mPaintedCell = null;

                        // Only a rejected drop reaches this with a non-null figure, so the same
                        // show is posted a second time. Both posts set the same visibility.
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

                        // The drag ended anywhere, including outside the overlay, where no
                        // ACTION_DROP reaches this listener. The figure is shown again unless an
                        // accepted drop already removed it and nulled the field.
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
                return true;
            }
        });

        mFigures = new ArrayList<>();
        generateFigures();
    }

// Looks up game cells by screen position or by hex grid coordinates, and checks whether
// a cell can receive a drop for a given cells group type.
	private GameCell getGameCellByViewCoords(float x, float y) {
		// Returns the first cell in mGameCells whose view hit rectangle contains the point cast to
		// int, or null when none does. A new Rect is made for each of up to 61 cells on every drag
		// event.
		GameCell cell = null;
		Iterator<GameCell> iterator = mGameCells.iterator();
		boolean isFinish = false;
		while (iterator.hasNext() && !isFinish) {
			cell = iterator.next();
			Rect hitRect = new Rect();
			cell.getImageView().getHitRect(hitRect);
			if (hitRect.contains((int)x, (int)y)) {
				isFinish = true;
			}
		}
		return isFinish ? cell : null;
	}

	/**
	 * Linear search of the 61 cells. Any triple not on the board returns null, such as (0, 5, -5)
	 * one step past the end of lineXp0, and this is how every shape test detects the edge. The
	 * method does not check that x + y + z is zero; such triples simply find nothing.
	 */
	protected GameCell getGameCellByCoords(int x, int y, int z) {
		GameCell cell = null;
		Iterator<GameCell> iterator = mGameCells.iterator();
		boolean isFinish = false;
		while (iterator.hasNext() && !isFinish) {
			cell = iterator.next();
			if ((cell.getX() == x) && (cell.getY() == y) && (cell.getZ() == z)) {
				isFinish = true;
			}
		}
		return isFinish ? cell : null;
	}

	// Each type describes the shape of the dropped cells group: the target cell and every
	// neighbour the shape covers must exist and be free (value 0).
	private boolean isCanDrop(GameCell targetCell, int cellsGroupType) {
		// Starts false, so a null target, an unknown type or any failed check returns false. Every
		// neighbour offset sums to zero, so a neighbour found from a valid cell keeps the same
		// coordinate sum.
		boolean isCanDrop = false;
		
		GameCell cell = targetCell;
		if (cell != null) {
			switch (cellsGroupType) {
				case BONUS_REMOVE: {
					// true when the four cells of the type 14 shape are all on the board and the
					// cell or any of its three neighbours holds value 1
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					// The null tests come first, so short-circuit evaluation avoids calling
					// getValue on a missing cell.
					if ((cellUp != null) && (cellLeft != null) && (cellRight != null)
							&& ((cell.getValue() == 1) || (cellUp.getValue() == 1)
							|| (cellLeft.getValue() == 1) || (cellRight.getValue() == 1))) {
						// At (0,0,0) with only (1,0,-1) filled, this gives true. At (4,0,-4) it is
						// false whatever is filled, since (4,1,-5) is off the board.
						isCanDrop = true;
					}
				}
				break;
				// The add bonus and type 0 share the same test: one free cell, anywhere on the
				// board.
				case BONUS_ADD: {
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
				// Type 1 is the centre and (x, y+1, z-1), two cells in one x-line. Centre (0,3,-3)
				// can work; centre (0,4,-4) cannot, since (0,5,-5) is off the board.
				case 1: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellUp.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 2 is the centre and (x-1, y+1, z). z stays fixed, so the pair lies along a
				// z-line. Centre (1,0,-1) pairs with (0,1,-1); centre (-4,1,3) fails because x =
				// -5 is off the board.
				case 2: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					if ((cell.getValue() == 0) && (cellUp != null) && (cellUp.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 3 is the centre and (x+1, y, z-1), along a y-line. Centre (3,0,-3) pairs
				// with (4,0,-4); centre (4,0,-4) fails.
				case 3: {
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					if ((cell.getValue() == 0) && (cellDown != null) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 4 is the centre with one neighbour each way along its x-line, so the centre
				// must lie inside the line. On lineXm4, which has five cells, only the middle
				// three can be centres.
				case 4: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 5 is three cells along a z-line with the centre in the middle, so both
				// (x-1, y+1) and (x+1, y-1) must exist.
				case 5: {
					GameCell cellUp = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ()); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 6 is three cells along a y-line with the centre in the middle: (x+1, z-1)
				// and (x-1, z+1).
				case 6: {
					GameCell cellUp = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellDown != null) 
							&& (cellUp.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 7 is four cells along an x-line, from y-2 to y+1 around the centre. On
				// lineXp4, centre (4,-2,-2) needs (4,-1,-3), (4,-3,-1) and (4,-4,0), all present.
				// Centre (4,-3,-1) fails because (4,-5,1) is off the board.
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
				// Type 8 is four cells along a z-line, with x running from one below the centre to
				// two above it. From centre (0,0,0) it reaches (-1,1,0) and (2,-2,0).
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
				// Type 9 is four cells along a y-line, with x from centre-1 to centre+2. From
				// (0,0,0) it reaches (-1,0,1) and (2,0,-2).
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
				// Type 10 is five cells along an x-line, two each side of the centre. On a
				// five-cell line only the middle cell qualifies: on lineXm4 that is (-4,2,2),
				// which reaches (-4,4,0) and (-4,0,4).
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
				// Type 11 is five cells along a z-line, two each side of the centre. On lineZp0,
				// centre (0,0,0) covers x from -2 to 2.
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
				// Type 12 is five cells along a y-line, two each side. A centre two steps from
				// either end of its y-line fails.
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
				// Type 13 is the centre and all six neighbours. Any centre on the outer ring lacks
				// at least one neighbour and fails.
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
				// Type 14 uses the same four offsets as the remove bonus, but here all four cells
				// must be free.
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
				// Type 17 is the centre, both x-line neighbours and (x+1, y, z-1). The case labels
				// are not in numeric order, which has no effect in a switch.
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
				// Type 15 is the centre, both x-line neighbours and (x-1, y+1, z), four cells in
				// all.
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
				// Type 16 is the centre, both x-line neighbours and (x-1, y, z+1).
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
				// Type 18 is the centre, both x-line neighbours and (x+1, y-1, z).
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
				// Type 19 is three cells: the centre, (x, y-1, z+1) and (x-1, y+1, z).
				case 19: {
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellDown != null) && (cellRight != null) 
							&& (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 20 is the centre, (x, y-1, z+1) and (x+1, y, z-1).
				case 20: {
					GameCell cellDown = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
					if ((cell.getValue() == 0) && (cellDown != null) && (cellRight != null) 
							&& (cellDown.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 21 is the centre, (x, y+1, z-1) and (x-1, y, z+1).
				case 21: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
					if ((cell.getValue() == 0) && (cellUp != null) && (cellRight != null) 
							&& (cellUp.getValue() == 0) && (cellRight.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 22 is the centre, (x, y+1, z-1) and (x+1, y-1, z).
				case 22: {
					GameCell cellUp = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1); 
					GameCell cellLeft = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
					if ((cell.getValue() == 0) && (cellUp != null) && (cellLeft != null) 
							&& (cellUp.getValue() == 0) && (cellLeft.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 23 is the centre, (x-1, y, z+1) and (x+1, y-1, z). Neither neighbour is on
				// the centre's x-line.
				case 23: {
					GameCell cellRight = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1); 
					GameCell cellDown = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ()); 
					if ((cell.getValue() == 0) && (cellRight != null) && (cellDown != null) 
							&& (cellRight.getValue() == 0) && (cellDown.getValue() == 0)) {
						isCanDrop = true;
					}
				}
				break;
				// Type 24 is the centre, (x+1, y, z-1) and (x-1, y+1, z).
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

    /**
     * Marks the cells that a figure of the given type would occupy around the given cell,
     * tagging them with the current color. Negative types are bonuses: -2 clears the cell
     * and three of its neighbors, -1 marks a single cell.
     */
    protected void dropFigureShadow(GameCell cell, int type) {
        // Neighbours are looked up before the isCanDrop check and may be null at the edge. They
        // are only touched inside the guard, where isCanDrop has proved them present and free.
        // Each placed cell gets value 1, suggest true and its colour stored under its view's id;
        // suggest true makes it count toward line highlights until it is cleared. The image is not
        // set here, so it keeps whatever the hover preview painted.
        switch (type) {
            case 0:
                // A call for a cell where the figure does not fit changes nothing.
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                }
                break;
            case 1:
                // Uses the same offset as isCanDrop case 1, so the shape must change in both
                // together.
                GameCell twoCellForwardShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                if (isCanDrop(cell, type)) {

                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    twoCellForwardShadow.setValue(1);
                    twoCellForwardShadow.setSuggest(true);
                    twoCellForwardShadow.getImageView().setTag(twoCellForwardShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // With the centre at (1,0,-1), this writes (1,0,-1) and (0,1,-1).
            case 2:
                GameCell twoCellLeftCenterShadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    twoCellLeftCenterShadow.setValue(1);
                    twoCellLeftCenterShadow.setSuggest(true);
                    twoCellLeftCenterShadow.getImageView().setTag(twoCellLeftCenterShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // With the centre at (3,0,-3), this writes (3,0,-3) and (4,0,-4).
            case 3:
                GameCell twoCellRightCenterShadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    twoCellRightCenterShadow.setValue(1);
                    twoCellRightCenterShadow.setSuggest(true);
                    twoCellRightCenterShadow.getImageView().setTag(twoCellRightCenterShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 4:
                // Three cells in a row on one x-line. From (0,0,0) it writes (0,1,-1), (0,0,0) and
                // (0,-1,1).
                GameCell threeCellForward1Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell threeCellForward2Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    threeCellForward1Shadow.setValue(1);
                    threeCellForward1Shadow.setSuggest(true);
                    threeCellForward1Shadow.getImageView().setTag(threeCellForward1Shadow.getImageView().getId(), mCurrentColor);
                    threeCellForward2Shadow.setValue(1);
                    threeCellForward2Shadow.setSuggest(true);
                    threeCellForward2Shadow.getImageView().setTag(threeCellForward2Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 5:
                GameCell threeCellLeftCenter1Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell threeCellLeftCenter2Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    threeCellLeftCenter1Shadow.setValue(1);
                    threeCellLeftCenter1Shadow.setSuggest(true);
                    threeCellLeftCenter1Shadow.getImageView().setTag(threeCellLeftCenter1Shadow.getImageView().getId(), mCurrentColor);
                    threeCellLeftCenter2Shadow.setValue(1);
                    threeCellLeftCenter2Shadow.setSuggest(true);
                    threeCellLeftCenter2Shadow.getImageView().setTag(threeCellLeftCenter2Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 6:
                GameCell threeCellRightCenter1Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell threeCellRightCenter2Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    threeCellRightCenter1Shadow.setValue(1);
                    threeCellRightCenter1Shadow.setSuggest(true);
                    threeCellRightCenter1Shadow.getImageView().setTag(threeCellRightCenter1Shadow.getImageView().getId(), mCurrentColor);
                    threeCellRightCenter2Shadow.setValue(1);
                    threeCellRightCenter2Shadow.setSuggest(true);
                    threeCellRightCenter2Shadow.getImageView().setTag(threeCellRightCenter2Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 7:
                // Type 7 sets all the values first and then the colour tags; the order makes no
                // difference to the result.
                GameCell fourCellForward1Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell fourCellForward2Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell fourCellForward3Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fourCellForward1Shadow.setValue(1);
                    fourCellForward1Shadow.setSuggest(true);
                    fourCellForward2Shadow.setValue(1);
                    fourCellForward2Shadow.setSuggest(true);
                    fourCellForward3Shadow.setValue(1);
                    fourCellForward3Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fourCellForward1Shadow.getImageView().setTag(fourCellForward1Shadow.getImageView().getId(), mCurrentColor);
                    fourCellForward2Shadow.getImageView().setTag(fourCellForward2Shadow.getImageView().getId(), mCurrentColor);
                    fourCellForward3Shadow.getImageView().setTag(fourCellForward3Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // With the centre at (0,0,0), this writes (-1,1,0), (0,0,0), (1,-1,0) and (2,-2,0),
            // four cells of lineZp0.
            case 8:
                GameCell fourCellLeftCenter1Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell fourCellLeftCenter2Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                GameCell fourCellLeftCenter3Shadow = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fourCellLeftCenter1Shadow.setValue(1);
                    fourCellLeftCenter1Shadow.setSuggest(true);
                    fourCellLeftCenter2Shadow.setValue(1);
                    fourCellLeftCenter2Shadow.setSuggest(true);
                    fourCellLeftCenter3Shadow.setValue(1);
                    fourCellLeftCenter3Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fourCellLeftCenter1Shadow.getImageView().setTag(fourCellLeftCenter1Shadow.getImageView().getId(), mCurrentColor);
                    fourCellLeftCenter2Shadow.getImageView().setTag(fourCellLeftCenter2Shadow.getImageView().getId(), mCurrentColor);
                    fourCellLeftCenter3Shadow.getImageView().setTag(fourCellLeftCenter3Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes (-1,0,1), (0,0,0), (1,0,-1) and (2,0,-2) on lineYp0.
            case 9:
                GameCell fourCellRightCenter1Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell fourCellRightCenter2Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell fourCellRightCenter3Shadow = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fourCellRightCenter1Shadow.setValue(1);
                    fourCellRightCenter1Shadow.setSuggest(true);
                    fourCellRightCenter2Shadow.setValue(1);
                    fourCellRightCenter2Shadow.setSuggest(true);
                    fourCellRightCenter3Shadow.setValue(1);
                    fourCellRightCenter3Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fourCellRightCenter1Shadow.getImageView().setTag(fourCellRightCenter1Shadow.getImageView().getId(), mCurrentColor);
                    fourCellRightCenter2Shadow.getImageView().setTag(fourCellRightCenter2Shadow.getImageView().getId(), mCurrentColor);
                    fourCellRightCenter3Shadow.getImageView().setTag(fourCellRightCenter3Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 10:
                // Five cells along an x-line. With the centre at (0,0,0), this writes y from -2 to
                // 2 on lineXp0.
                GameCell fiveCellForward1Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell fiveCellForward2Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell fiveCellForward3Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 2, cell.getZ() - 2);
                GameCell fiveCellForward4Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 2, cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fiveCellForward1Shadow.setValue(1);
                    fiveCellForward1Shadow.setSuggest(true);
                    fiveCellForward2Shadow.setValue(1);
                    fiveCellForward2Shadow.setSuggest(true);
                    fiveCellForward3Shadow.setValue(1);
                    fiveCellForward3Shadow.setSuggest(true);
                    fiveCellForward4Shadow.setValue(1);
                    fiveCellForward4Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fiveCellForward1Shadow.getImageView().setTag(fiveCellForward1Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellForward2Shadow.getImageView().setTag(fiveCellForward2Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellForward3Shadow.getImageView().setTag(fiveCellForward3Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellForward4Shadow.getImageView().setTag(fiveCellForward4Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the middle five of lineZp0's nine cells, x from -2 to 2.
            case 11:
                GameCell fiveCellLeftCenter1Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell fiveCellLeftCenter2Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                GameCell fiveCellLeftCenter3Shadow = getGameCellByCoords(cell.getX() - 2, cell.getY() + 2, cell.getZ());
                GameCell fiveCellLeftCenter4Shadow = getGameCellByCoords(cell.getX() + 2, cell.getY() - 2, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fiveCellLeftCenter1Shadow.setValue(1);
                    fiveCellLeftCenter1Shadow.setSuggest(true);
                    fiveCellLeftCenter2Shadow.setValue(1);
                    fiveCellLeftCenter2Shadow.setSuggest(true);
                    fiveCellLeftCenter3Shadow.setValue(1);
                    fiveCellLeftCenter3Shadow.setSuggest(true);
                    fiveCellLeftCenter4Shadow.setValue(1);
                    fiveCellLeftCenter4Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fiveCellLeftCenter1Shadow.getImageView().setTag(fiveCellLeftCenter1Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellLeftCenter2Shadow.getImageView().setTag(fiveCellLeftCenter2Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellLeftCenter3Shadow.getImageView().setTag(fiveCellLeftCenter3Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellLeftCenter4Shadow.getImageView().setTag(fiveCellLeftCenter4Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the middle five of lineYp0, from (-2,0,2) to (2,0,-2).
            case 12:
                GameCell fiveCellRightCenter1Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell fiveCellRightCenter2Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell fiveCellRightCenter3Shadow = getGameCellByCoords(cell.getX() + 2, cell.getY(), cell.getZ() - 2);
                GameCell fiveCellRightCenter4Shadow = getGameCellByCoords(cell.getX() - 2, cell.getY(), cell.getZ() + 2);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    fiveCellRightCenter1Shadow.setValue(1);
                    fiveCellRightCenter1Shadow.setSuggest(true);
                    fiveCellRightCenter2Shadow.setValue(1);
                    fiveCellRightCenter2Shadow.setSuggest(true);
                    fiveCellRightCenter3Shadow.setValue(1);
                    fiveCellRightCenter3Shadow.setSuggest(true);
                    fiveCellRightCenter4Shadow.setValue(1);
                    fiveCellRightCenter4Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    fiveCellRightCenter1Shadow.getImageView().setTag(fiveCellRightCenter1Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellRightCenter2Shadow.getImageView().setTag(fiveCellRightCenter2Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellRightCenter3Shadow.getImageView().setTag(fiveCellRightCenter3Shadow.getImageView().getId(), mCurrentColor);
                    fiveCellRightCenter4Shadow.getImageView().setTag(fiveCellRightCenter4Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 13:
                // The seven cells of the flower: the centre and its six neighbours.
                GameCell sevenCell1Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell sevenCell2Shadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell sevenCell3Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                GameCell sevenCell4Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                GameCell sevenCell5Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell sevenCell6Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    sevenCell1Shadow.setValue(1);
                    sevenCell1Shadow.setSuggest(true);
                    sevenCell2Shadow.setValue(1);
                    sevenCell2Shadow.setSuggest(true);
                    sevenCell3Shadow.setValue(1);
                    sevenCell3Shadow.setSuggest(true);
                    sevenCell4Shadow.setValue(1);
                    sevenCell4Shadow.setSuggest(true);
                    sevenCell5Shadow.setValue(1);
                    sevenCell5Shadow.setSuggest(true);
                    sevenCell6Shadow.setValue(1);
                    sevenCell6Shadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    sevenCell1Shadow.getImageView().setTag(sevenCell1Shadow.getImageView().getId(), mCurrentColor);
                    sevenCell2Shadow.getImageView().setTag(sevenCell2Shadow.getImageView().getId(), mCurrentColor);
                    sevenCell3Shadow.getImageView().setTag(sevenCell3Shadow.getImageView().getId(), mCurrentColor);
                    sevenCell4Shadow.getImageView().setTag(sevenCell4Shadow.getImageView().getId(), mCurrentColor);
                    sevenCell5Shadow.getImageView().setTag(sevenCell5Shadow.getImageView().getId(), mCurrentColor);
                    sevenCell6Shadow.getImageView().setTag(sevenCell6Shadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 14:
                // Four cells; a remove bonus dropped here later clears this same shape.
                GameCell triangle1ForwardCenterShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2ForwardCenterShadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell triangle3ForwardCenterShadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardCenterShadow.setValue(1);
                    triangle1ForwardCenterShadow.setSuggest(true);
                    triangle2ForwardCenterShadow.setValue(1);
                    triangle2ForwardCenterShadow.setSuggest(true);
                    triangle3ForwardCenterShadow.setValue(1);
                    triangle3ForwardCenterShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardCenterShadow.getImageView().setTag(triangle1ForwardCenterShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardCenterShadow.getImageView().setTag(triangle2ForwardCenterShadow.getImageView().getId(), mCurrentColor);
                    triangle3ForwardCenterShadow.getImageView().setTag(triangle3ForwardCenterShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,1,-1), (0,-1,1) and (-1,1,0).
            case 15:
                GameCell triangle1ForwardLeftShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2ForwardLeftShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle3ForwardLeftShadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardLeftShadow.setValue(1);
                    triangle1ForwardLeftShadow.setSuggest(true);
                    triangle2ForwardLeftShadow.setValue(1);
                    triangle2ForwardLeftShadow.setSuggest(true);
                    triangle3ForwardLeftShadow.setValue(1);
                    triangle3ForwardLeftShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardLeftShadow.getImageView().setTag(triangle1ForwardLeftShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardLeftShadow.getImageView().setTag(triangle2ForwardLeftShadow.getImageView().getId(), mCurrentColor);
                    triangle3ForwardLeftShadow.getImageView().setTag(triangle3ForwardLeftShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,1,-1), (0,-1,1) and (-1,0,1).
            case 16:
                GameCell triangle1BackwardLeftShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2BackwardLeftShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle3BackwardLeftShadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1BackwardLeftShadow.setValue(1);
                    triangle1BackwardLeftShadow.setSuggest(true);
                    triangle2BackwardLeftShadow.setValue(1);
                    triangle2BackwardLeftShadow.setSuggest(true);
                    triangle3BackwardLeftShadow.setValue(1);
                    triangle3BackwardLeftShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1BackwardLeftShadow.getImageView().setTag(triangle1BackwardLeftShadow.getImageView().getId(), mCurrentColor);
                    triangle2BackwardLeftShadow.getImageView().setTag(triangle2BackwardLeftShadow.getImageView().getId(), mCurrentColor);
                    triangle3BackwardLeftShadow.getImageView().setTag(triangle3BackwardLeftShadow.getImageView().getId(), mCurrentColor);
                }
                break;

            // From (0,0,0) this writes the centre, (0,1,-1), (0,-1,1) and (1,0,-1).
            case 17:
                GameCell triangle1BackwardRightShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2BackwardRightShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle3BackwardRightShadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1BackwardRightShadow.setValue(1);
                    triangle1BackwardRightShadow.setSuggest(true);
                    triangle2BackwardRightShadow.setValue(1);
                    triangle2BackwardRightShadow.setSuggest(true);
                    triangle3BackwardRightShadow.setValue(1);
                    triangle3BackwardRightShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1BackwardRightShadow.getImageView().setTag(triangle1BackwardRightShadow.getImageView().getId(), mCurrentColor);
                    triangle2BackwardRightShadow.getImageView().setTag(triangle2BackwardRightShadow.getImageView().getId(), mCurrentColor);
                    triangle3BackwardRightShadow.getImageView().setTag(triangle3BackwardRightShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,1,-1), (0,-1,1) and (1,-1,0).
            case 18:
                GameCell triangle1ForwardRightShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2ForwardRightShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle3ForwardRightShadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardRightShadow.setValue(1);
                    triangle1ForwardRightShadow.setSuggest(true);
                    triangle2ForwardRightShadow.setValue(1);
                    triangle2ForwardRightShadow.setSuggest(true);
                    triangle3ForwardRightShadow.setValue(1);
                    triangle3ForwardRightShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardRightShadow.getImageView().setTag(triangle1ForwardRightShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardRightShadow.getImageView().setTag(triangle2ForwardRightShadow.getImageView().getId(), mCurrentColor);
                    triangle3ForwardRightShadow.getImageView().setTag(triangle3ForwardRightShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            case 19:
                // Type 19 writes three cells. Unlike the remove bonus, its centre must itself be
                // free.
                GameCell triangle1ForwardCenterExtendedShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle2ForwardCenterExtendedShadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardCenterExtendedShadow.setValue(1);
                    triangle1ForwardCenterExtendedShadow.setSuggest(true);
                    triangle2ForwardCenterExtendedShadow.setValue(1);
                    triangle2ForwardCenterExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardCenterExtendedShadow.getImageView().setTag(triangle1ForwardCenterExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardCenterExtendedShadow.getImageView().setTag(triangle2ForwardCenterExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,-1,1) and (1,0,-1).
            case 20:
                GameCell triangle1ForwardLeftExtendedShadow = getGameCellByCoords(cell.getX(), cell.getY() - 1, cell.getZ() + 1);
                GameCell triangle2ForwardLeftExtendedShadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardLeftExtendedShadow.setValue(1);
                    triangle1ForwardLeftExtendedShadow.setSuggest(true);
                    triangle2ForwardLeftExtendedShadow.setValue(1);
                    triangle2ForwardLeftExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardLeftExtendedShadow.getImageView().setTag(triangle1ForwardLeftExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardLeftExtendedShadow.getImageView().setTag(triangle2ForwardLeftExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,1,-1) and (-1,0,1).
            case 21:
                GameCell triangle1BackwardRightExtendedShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2BackwardRightExtendedShadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1BackwardRightExtendedShadow.setValue(1);
                    triangle1BackwardRightExtendedShadow.setSuggest(true);
                    triangle2BackwardRightExtendedShadow.setValue(1);
                    triangle2BackwardRightExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1BackwardRightExtendedShadow.getImageView().setTag(triangle1BackwardRightExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2BackwardRightExtendedShadow.getImageView().setTag(triangle2BackwardRightExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (0,1,-1) and (1,-1,0).
            case 22:
                GameCell triangle1BackwardCenterExtendedShadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell triangle2BackwardCenterExtendedShadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1BackwardCenterExtendedShadow.setValue(1);
                    triangle1BackwardCenterExtendedShadow.setSuggest(true);
                    triangle2BackwardCenterExtendedShadow.setValue(1);
                    triangle2BackwardCenterExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1BackwardCenterExtendedShadow.getImageView().setTag(triangle1BackwardCenterExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2BackwardCenterExtendedShadow.getImageView().setTag(triangle2BackwardCenterExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (-1,0,1) and (1,-1,0).
            case 23:
                GameCell triangle1ForwardRightExtendedShadow = getGameCellByCoords(cell.getX() - 1, cell.getY(), cell.getZ() + 1);
                GameCell triangle2ForwardRightExtendedShadow = getGameCellByCoords(cell.getX() + 1, cell.getY() - 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1ForwardRightExtendedShadow.setValue(1);
                    triangle1ForwardRightExtendedShadow.setSuggest(true);
                    triangle2ForwardRightExtendedShadow.setValue(1);
                    triangle2ForwardRightExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1ForwardRightExtendedShadow.getImageView().setTag(triangle1ForwardRightExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2ForwardRightExtendedShadow.getImageView().setTag(triangle2ForwardRightExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // From (0,0,0) this writes the centre, (1,0,-1) and (-1,1,0).
            case 24:
                GameCell triangle1BackwardLeftExtendedShadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell triangle2BackwardLeftExtendedShadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (isCanDrop(cell, type)) {
                    cell.setValue(1);
                    cell.setSuggest(true);
                    triangle1BackwardLeftExtendedShadow.setValue(1);
                    triangle1BackwardLeftExtendedShadow.setSuggest(true);
                    triangle2BackwardLeftExtendedShadow.setValue(1);
                    triangle2BackwardLeftExtendedShadow.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    triangle1BackwardLeftExtendedShadow.getImageView().setTag(triangle1BackwardLeftExtendedShadow.getImageView().getId(), mCurrentColor);
                    triangle2BackwardLeftExtendedShadow.getImageView().setTag(triangle2BackwardLeftExtendedShadow.getImageView().getId(), mCurrentColor);
                }
                break;
            // For type -2 the three neighbours are checked for null here, unlike the figure cases.
            // A drop reaches this branch only after isCanDrop(cell, -2) has accepted it, which
            // needs all four cells on the board, so the four cells are cleared and the event
            // below is logged with them.
            case BONUS_REMOVE:
                GameCell greyZone1Shadow = getGameCellByCoords(cell.getX(), cell.getY() + 1, cell.getZ() - 1);
                GameCell greyZone2Shadow = getGameCellByCoords(cell.getX() + 1, cell.getY(), cell.getZ() - 1);
                GameCell greyZone3Shadow = getGameCellByCoords(cell.getX() - 1, cell.getY() + 1, cell.getZ());
                if (greyZone1Shadow != null && greyZone2Shadow != null && greyZone3Shadow != null) {
                    cell.setValue(0);
                    cell.setSuggest(false);
                    // Clearing the colour filter also removes the grey tint that the remove
                    // preview applied to occupied cells.
                    cell.getImageView().setColorFilter(null);
                    cell.getImageView().setImageResource(R.drawable.hexagon_default);
                    greyZone1Shadow.setValue(0);
                    greyZone1Shadow.setSuggest(false);
                    greyZone1Shadow.getImageView().setColorFilter(null);
                    greyZone1Shadow.getImageView().setImageResource(R.drawable.hexagon_default);
                    greyZone2Shadow.setValue(0);
                    greyZone2Shadow.setSuggest(false);
                    greyZone2Shadow.getImageView().setColorFilter(null);
                    greyZone2Shadow.getImageView().setImageResource(R.drawable.hexagon_default);
                    greyZone3Shadow.setValue(0);
                    greyZone3Shadow.setSuggest(false);
                    greyZone3Shadow.getImageView().setColorFilter(null);
                    greyZone3Shadow.getImageView().setImageResource(R.drawable.hexagon_default);
                }
                // There is no break after this case, so a -2 call always goes on into the -1
                // branch. That branch calls isCanDrop with type -2, not -1, which refuses now that
                // all four cells hold 0, so the centre cell stays clear.
                Answers.getInstance().logCustom(new CustomEvent("Bonus Remove used"));
                // falls through
            case BONUS_ADD:
                // When reached by falling through from -2, type is still -2 here, and isCanDrop
                // refuses for the four just-cleared cells, so only an add bonus marks the cell and
                // logs "Bonus Add used".
                if (isCanDrop(cell, type)) {
                    // Reached with an add bonus. The single free cell takes value 1 and the colour
                    // that generateBonusAddItem picked at random for the item.
                    cell.setValue(1);
                    cell.setSuggest(true);
                    cell.getImageView().setTag(cell.getImageView().getId(), mCurrentColor);
                    // The "Bonus Add used" event is logged only when the drop is accepted. The
                    // remove event above is logged once for each remove drop, with the clearing.
                    Answers.getInstance().logCustom(new CustomEvent("Bonus Add used"));
                }
                break;
        }
    }

    /*
     * Type -2 tints the occupied cells of the figure grey; every other known type
     * paints the figure's cells with the current colour.
     */
    private void drawFigureShadow(GameCell mainCell, int figureType) {
        // Both callers reach this only after isCanDrop accepted mainCell for figureType, so every
        // neighbour looked up here exists and none is null-checked. Only images and filters
        // change; the cell values are left to dropFigureShadow.
        switch (figureType) {
            case BONUS_REMOVE:
                GameCell greyZone1Shadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell greyZone2Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell greyZone3Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                if (mainCell.getValue() == 1) {
                    // ContextCompat.getColor turns the colour resource into the ARGB int that
                    // setColorFilter expects.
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
            case BONUS_ADD:
                // mCurrentColor is a drawable resource from sCellColors, taken from the dragged
                // view's tag.
                mainCell.getImageView().setImageResource(mCurrentColor);
                break;
            case 0:
                mainCell.getImageView().setImageResource(mCurrentColor);
                break;
            case 1:
                // Offsets repeat those in isCanDrop. With the centre at (0,3,-3), type 1 paints
                // (0,3,-3) and (0,4,-4).
                GameCell twoCellForwardShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                mainCell.getImageView().setImageResource(mCurrentColor);
                twoCellForwardShadow.getImageView().setImageResource(mCurrentColor);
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
            case 4:
                // Type 4 paints the centre and both of its x-line neighbours.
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
                GameCell fourCellLeftCenter3Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY() - 2, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellLeftCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 9:
                GameCell fourCellRightCenter1Shadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell fourCellRightCenter2Shadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY(), mainCell.getZ() + 1);
                GameCell fourCellRightCenter3Shadow = getGameCellByCoords(mainCell.getX() + 2, mainCell.getY(), mainCell.getZ() - 2);
                mainCell.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter1Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter2Shadow.getImageView().setImageResource(mCurrentColor);
                fourCellRightCenter3Shadow.getImageView().setImageResource(mCurrentColor);
                break;
            case 10:
                // Type 10 paints five cells of one x-line. From (0,2,-2) it reaches (0,4,-4) and
                // (0,0,0).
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
            case 13:
                // The flower paints the centre and all six neighbours.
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
            case 14:
                GameCell triangle1ForwardCenterShadow = getGameCellByCoords(mainCell.getX(), mainCell.getY() + 1, mainCell.getZ() - 1);
                GameCell triangle2ForwardCenterShadow = getGameCellByCoords(mainCell.getX() + 1, mainCell.getY(), mainCell.getZ() - 1);
                GameCell triangle3ForwardCenterShadow = getGameCellByCoords(mainCell.getX() - 1, mainCell.getY() + 1, mainCell.getZ());
                mainCell.getImageView().setImageResource(mCurrentColor);
                triangle1ForwardCenterShadow.getImageView().setImageResource(mCurrentColor);
                triangle2ForwardCenterShadow.getImageView().setImageResource(mCurrentColor);
                triangle3ForwardCenterShadow.getImageView().setImageResource(mCurrentColor);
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
            case 19:
                // Type 19 paints only three cells, and none of the tray's four-cell rules apply.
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
            // Unknown types paint nothing.
            default:
                break;
        }
    }

    /**
     * Subclasses inherit this undo of a figure preview. Cells are addressed in cube coordinates, where
     * every offset used below sums to zero, so a neighbour found from a valid cell keeps x + y + z
     * equal to that of the center.
     */
    // Restores the default look of the cells covered by a figure of the given type,
    // placed with its center on centerCell (cube coordinates x, y, z).
    private void undrawFigureShadow(GameCell centerCell, int figureType) {
        // The callers run isCanDrop on the cell first, so the neighbours looked up here exist.
        // Figure cells go back to the default image, which is right because a fitting figure
        // covers only free cells. The remove bonus only loses its tint and keeps the placed
        // colours.
        GameCell accessoryCell1;
        GameCell accessoryCell2;
        GameCell accessoryCell3;
        GameCell accessoryCell4;
        GameCell accessoryCell5;
        GameCell accessoryCell6;
        switch (figureType) {
            case BONUS_REMOVE:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                // only occupied cells carry a color filter
                if(centerCell.getValue() == 1)
                    centerCell.getImageView().setColorFilter(null);
                if(accessoryCell1.getValue() == 1)
                    accessoryCell1.getImageView().setColorFilter(null);
                if(accessoryCell2.getValue() == 1)
                    accessoryCell2.getImageView().setColorFilter(null);
                if(accessoryCell3.getValue() == 1)
                    accessoryCell3.getImageView().setColorFilter(null);
                break;
            case BONUS_ADD:
                // The add bonus covers a single cell, so only the centre is reset.
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 0:
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 1:
                // Type 1 resets the centre and (x, y+1, z-1), the two cells drawFigureShadow
                // painted.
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
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY() - 2, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
            case 9:
                accessoryCell1 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY(), centerCell.getZ() + 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() + 2, centerCell.getY(), centerCell.getZ() - 2);
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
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
            case 13:
                // The flower resets the centre and all six neighbours.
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
            case 14:
                accessoryCell1 = getGameCellByCoords(centerCell.getX(), centerCell.getY() + 1, centerCell.getZ() - 1);
                accessoryCell2 = getGameCellByCoords(centerCell.getX() + 1, centerCell.getY(), centerCell.getZ() - 1);
                accessoryCell3 = getGameCellByCoords(centerCell.getX() - 1, centerCell.getY() + 1, centerCell.getZ());
                centerCell.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell1.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell2.getImageView().setImageResource(R.drawable.hexagon_default);
                accessoryCell3.getImageView().setImageResource(R.drawable.hexagon_default);
                break;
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
            // Unknown types leave the board as it is.
            default:
                break;
        }
    }

    /**
     * Keeps line highlights in step with the preview. A cell's suggest flag is true when it is
     * placed or under the current preview, so a line whose cells all carry it is one the drop
     * would complete. With suggest false, fully flagged lines are unselected first and then the
     * preview cells lose their flag; with suggest true, the preview cells gain it. Finally every
     * fully flagged line is selected or unselected to match suggest.
     */
    private void suggestLines(boolean suggest, GameCell gameCell, int figureType) {
        //Unmark fully suggested lines first
        if (!suggest) {
            for (List<GameCell> line : xLines) {
                int sugg = 0;
                for (GameCell cellFromLine : line) {
                    if (cellFromLine.isSuggest()) {
                        sugg++;
                    }
                }
                // lineXp4 has 5 cells. With three of them placed and a type 1 preview on (4,-1,-3)
                // and (4,0,-4), all 5 are flagged, so this line is unselected here before the
                // preview flags drop.
                if (sugg == line.size()) markLines(false, line);
            }

            for (List<GameCell> line : yLines) {
                int sugg = 0;
                for (GameCell cellFromLine : line) {
                    if (cellFromLine.isSuggest()) {
                        sugg++;
                    }
                }
                if (sugg == line.size()) markLines(false, line);
            }

            for (List<GameCell> line : zLines) {
                int sugg = 0;
                for (GameCell cellFromLine : line) {
                    if (cellFromLine.isSuggest()) {
                        sugg++;
                    }
                }
                if (sugg == line.size()) markLines(false, line);
            }
        }

        //Check where to display figure
        GameCell gameCell1;
        GameCell gameCell2;
        GameCell gameCell3;
        GameCell gameCell4;
        GameCell gameCell5;
        GameCell gameCell6;
        // Bonus types fall to default and change no flags, so for them only the line passes run.
        switch (figureType) {
            case 0:
                // Type 0 flags only the centre cell.
                gameCell.setSuggest(suggest);
                break;
            case 1:
                // Neighbour lookups are not null-checked. The drag listener calls this only for
                // cells isCanDrop accepted.
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                break;
            case 2:
                gameCell1 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                break;
            case 3:
                gameCell1 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                break;
            case 4:
                // Type 4 flags three cells of one x-line. If every other cell of that line is
                // placed, the final pass selects the whole line.
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 5:
                gameCell1 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 6:
                gameCell1 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 7:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 2, gameCell.getZ() + 2);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 8:
                gameCell1 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell3 = getGameCellByCoords(gameCell.getX() + 2, gameCell.getY() - 2, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 9:
                gameCell1 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() + 2, gameCell.getY(), gameCell.getZ() - 2);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 10:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 2, gameCell.getZ() - 2);
                gameCell4 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 2, gameCell.getZ() + 2);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                gameCell4.setSuggest(suggest);
                break;
            case 11:
                gameCell1 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell3 = getGameCellByCoords(gameCell.getX() - 2, gameCell.getY() + 2, gameCell.getZ());
                gameCell4 = getGameCellByCoords(gameCell.getX() + 2, gameCell.getY() - 2, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                gameCell4.setSuggest(suggest);
                break;
            case 12:
                gameCell1 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() + 2, gameCell.getY(), gameCell.getZ() - 2);
                gameCell4 = getGameCellByCoords(gameCell.getX() - 2, gameCell.getY(), gameCell.getZ() + 2);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                gameCell4.setSuggest(suggest);
                break;
            case 13:
                // The flower flags seven cells, which can complete lines on all three axes at
                // once.
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell4 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell5 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell6 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                gameCell4.setSuggest(suggest);
                gameCell5.setSuggest(suggest);
                gameCell6.setSuggest(suggest);
                break;
            case 14:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 15:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 16:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 17:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 18:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell3 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                gameCell3.setSuggest(suggest);
                break;
            case 19:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 20:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() - 1, gameCell.getZ() + 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 21:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 22:
                gameCell1 = getGameCellByCoords(gameCell.getX(), gameCell.getY() + 1, gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 23:
                gameCell1 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY(), gameCell.getZ() + 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY() - 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            case 24:
                gameCell1 = getGameCellByCoords(gameCell.getX() + 1, gameCell.getY(), gameCell.getZ() - 1);
                gameCell2 = getGameCellByCoords(gameCell.getX() - 1, gameCell.getY() + 1, gameCell.getZ());
                gameCell.setSuggest(suggest);
                gameCell1.setSuggest(suggest);
                gameCell2.setSuggest(suggest);
                break;
            default:
                break;
        }

        //Mark lines that are fully suggested after the update
        for (List<GameCell> line : xLines) {
            int sugg = 0;
            for (GameCell cellFromLine : line) {
                if (cellFromLine.isSuggest()) {
                    sugg++;
                }
            }
            if (sugg == line.size()) markLines(suggest, line);
        }

        for (List<GameCell> line : yLines) {
            int sugg = 0;
            for (GameCell cellFromLine : line) {
                if (cellFromLine.isSuggest()) {
                    sugg++;
                }
            }
            if (sugg == line.size()) markLines(suggest, line);
        }

        for (List<GameCell> line : zLines) {
            int sugg = 0;
            for (GameCell cellFromLine : line) {
                if (cellFromLine.isSuggest()) {
                    sugg++;
                }
            }
            if (sugg == line.size()) markLines(suggest, line);
        }
    }

    /**
     * Counts occupied cells in each of the 27 lines and starts the clear animation for every full
     * one. A cell in two full lines is animated twice and counted twice: filling a 5-cell x-line
     * and a 9-cell z-line in one drop gives a score of 14. Values reset only when the animations
     * end, so right after this call the cleared cells still read 1.
     */
    protected void checkForLines() {
        int xCounter;
        int score = 0;
        boolean isLine = false;
        for (List<GameCell> line : xLines) {
            xCounter = 0;
            for (GameCell gameCell : line) {
                if (gameCell.getValue() == 1) xCounter++;
            }

            //Remove line
            if (xCounter == line.size()) {
                animateLines(line);
                score += xCounter;
                isLine = true;
            }
        }

        int yCounter;
        for (List<GameCell> line : yLines) {
            yCounter = 0;
            for (GameCell gameCell : line) {
                if (gameCell.getValue() == 1) yCounter++;
            }

            //Remove line
            if (yCounter == line.size()) {
                animateLines(line);
                score += yCounter;
                isLine = true;
            }
        }

        int zCounter;
        for (List<GameCell> line : zLines) {
            zCounter = 0;
            for (GameCell gameCell : line) {
                if (gameCell.getValue() == 1) zCounter++;
            }

            //Remove line
            if (zCounter == line.size()) {
                animateLines(line);
                score += zCounter;
                isLine = true;
            }
        }
        // The score is the sum of the full lines' lengths. updateScore is protected, so subclasses
        // can act on it beyond the sound played here.
        updateScore(score, isLine);
    }

    protected void updateScore(int score, boolean isLine) {
        // A positive score here always comes with isLine true, so either test alone would give the
        // same result.
        if (score > 0 && isLine) {
            SoundUtils.playSound(this, SoundUtils.CLEAR_LINE);
        }
    }


    /**
     * Each cell grows to 110% in 200 ms, then shrinks to nothing in 300 ms. Only when that chain
     * stops is the cell reset: unselected, value 0, suggest false, default image and scale back to
     * 1. Until then, about 500 ms, the cell still counts as filled.
     */
    protected void animateLines(List<GameCell> cells) {
        for (final GameCell gameCell : cells) {
            ViewAnimator.animate(gameCell.getImageView()).duration(200)
                    .scale(1f, 1.1f).thenAnimate(gameCell.getImageView()).duration(300).scale(1.1f, 0f).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    gameCell.getImageView().setSelected(false);
                    gameCell.setValue(0);
                    gameCell.setSuggest(false);
                    gameCell.getImageView().setImageResource(R.drawable.hexagon_default);
                    gameCell.getImageView().setScaleX(1f);
                    gameCell.getImageView().setScaleY(1f);
                }
            }).start();
        }
    }

    /**
     * Sets the selected state of each cell view. How a selected hexagon looks depends on its
     * drawable.
     */
    private void markLines(boolean blend, List<GameCell> cells) {
        for (GameCell gameCell : cells) {
            gameCell.getImageView().setSelected(blend);
        }
    }

    @OnClick(R.id.add_bonus_item)
    void onBonusAddButtonClick() {
        // The close icon's visibility is the mode flag, and GONE means add mode is off. Entering
        // add mode also turns remove mode off and hides the tray; leaving it brings the tray back.
        if (mBonusAddCloseBtn.getVisibility() == View.GONE) {
            mBonusAddCloseBtn.setVisibility(View.VISIBLE);
            mBonusRemoveCloseBtn.setVisibility(View.GONE);
            hideRemoveBonusItem();
            setFiguresVisibility(View.GONE);
            showAddBonusItem();
        } else {
            mBonusAddCloseBtn.setVisibility(View.GONE);
            setFiguresVisibility(View.VISIBLE);
            hideAddBonusItem();
        }
    }


    /**
     * Shrinks the remove label, and the remove item if one exists, to zero over 300 ms, then sets
     * them GONE. GONE is set only at the end, so the shrink stays visible.
     */
    private void hideRemoveBonusItem() {
        ViewAnimator
                .animate(mRemoveItemCountLabel)
                .scale(1, 0)
                .duration(300)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mRemoveItemCountLabel.setVisibility(View.GONE);
                    }
                })
                .start();
        if (mRemoveBonusItem != null) {
            ViewAnimator
                    .animate(mRemoveBonusItem)
                    .scale(1, 0)
                    .duration(300)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            mRemoveBonusItem.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }


    /**
     * Scales the three tray figures found by tag; a figure already placed is not found and is
     * skipped. Showing sets VISIBLE when the grow starts, and hiding sets GONE when the shrink
     * stops, so the view stays on screen during its animation either way. Each callback looks the
     * view up by tag again instead of keeping the first result.
     */
    private void setFiguresVisibility(final int visibility) {
        float scaleFrom;
        float scaleTo;
        if (visibility == View.GONE) {
            scaleFrom = 1f;
            scaleTo = 0f;
        } else {
            scaleFrom = 0f;
            scaleTo = 1f;
        }

        if (mRelativeLayout.findViewWithTag(mFigureNumber0) != null) {
            ViewAnimator
                    .animate(mRelativeLayout.findViewWithTag(mFigureNumber0))
                    .scale(scaleFrom, scaleTo)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            if (visibility == View.VISIBLE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber0).setVisibility(visibility);
                            }
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (visibility == View.GONE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber0).setVisibility(visibility);

                            }
                        }
                    })
                    .start();


        }

        if (mRelativeLayout.findViewWithTag(mFigureNumber1) != null) {
            ViewAnimator
                    .animate(mRelativeLayout.findViewWithTag(mFigureNumber1))
                    .scale(scaleFrom, scaleTo)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            if (visibility == View.VISIBLE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber1).setVisibility(visibility);
                            }
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (visibility == View.GONE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber1).setVisibility(visibility);
                            }
                        }
                    })
                    .start();

        }

        if (mRelativeLayout.findViewWithTag(mFigureNumber2) != null) {
            ViewAnimator
                    .animate(mRelativeLayout.findViewWithTag(mFigureNumber2))
                    .scale(scaleFrom, scaleTo)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            if (visibility == View.VISIBLE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber2).setVisibility(visibility);
                            }
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (visibility == View.GONE) {
                                mRelativeLayout.findViewWithTag(mFigureNumber2).setVisibility(visibility);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Grows the add label, and the add item if one exists. Otherwise it builds a new item, which
     * appears only if the user still has add blocks.
     */
    private void showAddBonusItem() {
        ViewAnimator
                .animate(mAddItemCountLabel)
                .scale(0, 1)
                .duration(300)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        mAddItemCountLabel.setVisibility(View.VISIBLE);
                    }
                })
                .start();
        if (mAddBonusItem != null) {
            ViewAnimator
                    .animate(mAddBonusItem)
                    .scale(0, 1)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            mAddBonusItem.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        } else {
            generateBonusAddItem();
        }
    }

    @OnClick(R.id.bonus_remove_button)
    void onBonusRemoveButtonClick() {
        // Mirrors the add toggle. The remove close icon's visibility is the mode flag, and
        // entering remove mode turns add mode off.
        if (mBonusRemoveCloseBtn.getVisibility() == View.GONE) {
            mBonusRemoveCloseBtn.setVisibility(View.VISIBLE);
            mBonusAddCloseBtn.setVisibility(View.GONE);

            hideAddBonusItem();
            setFiguresVisibility(View.GONE);
            showRemoveBonusItem();
        }
        else {
            mBonusRemoveCloseBtn.setVisibility(View.GONE);

            setFiguresVisibility(View.VISIBLE);
            hideRemoveBonusItem();
        }
    }

    private void showRemoveBonusItem() {
        ViewAnimator.animate(mRemoveItemCountLabel).scale(0f, 1f).duration(300).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                mRemoveItemCountLabel.setVisibility(View.VISIBLE);
            }
        }).start();

        if (mRemoveBonusItem != null) {
            ViewAnimator.animate(mRemoveBonusItem).scale(0f, 1f).duration(300).onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    mRemoveBonusItem.setVisibility(View.VISIBLE);
                }
            }).start();
        }
        else {
            generateBonusRemoveItem();
        }
    }

    /**
     * Mirrors hideRemoveBonusItem for the add label and item: shrink over 300 ms, then GONE.
     */
    private void hideAddBonusItem() {
        ViewAnimator.animate(mAddItemCountLabel).scale(1f, 0f).duration(300).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                mAddItemCountLabel.setVisibility(View.GONE);
            }
        }).start();

        if (mAddBonusItem != null) {
            ViewAnimator.animate(mAddBonusItem).scale(1f, 0f).duration(300).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    mAddBonusItem.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * Builds the add item only while the stored add count is not zero. It is aligned to all four
     * edges of the second anchor, the middle tray slot. It is tagged BONUS_ADD with a colour drawn
     * from all nine sCellColors entries rather than the first mColorsCount, so a placed add cell
     * may have a colour that no deal uses.
     */
    private void generateBonusAddItem() {
        if (mDataManager.getUser().getAddBlocks() != 0) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_TOP, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_LEFT, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_RIGHT, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, mAnchorTwo.getId());
            relativeLayout.setLayoutParams(rlp);
            relativeLayout.setOnTouchListener(mOnTouchListener);

            ImageView centralHexagon = new ImageView(this);
            centralHexagon.setImageResource(R.drawable.hexagon_bonus_add);
            int cellPadding = getResources().getDimensionPixelSize(R.dimen.hexagon_padding);
            centralHexagon.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.preview_hexagon_width),
                    getResources().getDimensionPixelSize(R.dimen.preview_hexagon_width));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            centralHexagon.setLayoutParams(lp);
            relativeLayout.addView(centralHexagon);

            mRelativeLayout.addView(relativeLayout);

            // Each new item replaces this reference. When the previous item was dropped, the drop
            // handler removed it from the layout before this ran.
            mAddBonusItem = relativeLayout;
            relativeLayout.setTag(BONUS_ADD);
            relativeLayout.setTag(relativeLayout.getId(), sCellColors[GameRandom.nextInt(sCellColors.length)]);

            ViewAnimator.animate(relativeLayout).duration(300).scale(0f, 1f).start();
        }
    }

    /**
     * Works like the add item, but shows the figure_four_cells layout with the remove drawable.
     * That layout matches the four-cell shape isCanDrop tests for BONUS_REMOVE.
     */
    private void generateBonusRemoveItem() {
        if (mDataManager.getUser().getRemoveBlocks() != 0) {

            RelativeLayout relativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_TOP, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_LEFT, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_RIGHT, mAnchorTwo.getId());
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, mAnchorTwo.getId());
            relativeLayout.setLayoutParams(rlp);
            relativeLayout.setOnTouchListener(mOnTouchListener);

            View view = View.inflate(this, R.layout.figure_four_cells, null);
            ImageView cellOne = view.findViewById(R.id.cell_1);
            ImageView cellTwo = view.findViewById(R.id.cell_2);
            ImageView cellThree = view.findViewById(R.id.cell_3);
            ImageView cellFour = view.findViewById(R.id.cell_4);

            cellOne.setImageResource(R.drawable.hexagon_bonus_remove);
            cellTwo.setImageResource(R.drawable.hexagon_bonus_remove);
            cellThree.setImageResource(R.drawable.hexagon_bonus_remove);
            cellFour.setImageResource(R.drawable.hexagon_bonus_remove);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(view, lp);

            mRelativeLayout.addView(relativeLayout);

            mRemoveBonusItem = relativeLayout;
            relativeLayout.setTag(BONUS_REMOVE);
            // The touch listener reads this colour tag, but the remove paths never paint with it;
            // they tint and clear instead.
            relativeLayout.setTag(relativeLayout.getId(), sCellColors[GameRandom.nextInt(sCellColors.length)]);

            ViewAnimator.animate(relativeLayout).duration(300).scale(0f, 1f).start();
        }
    }

    /**
     * Clears the board, removes the tray views whose types are still in mFigures, resets the
     * counters and deals again. The bonus items and the bonus mode are not touched.
     */
    protected void restartGame() {
        wipeField();

        // findViewWithTag matches tags by equals, so the Integer type finds the tray container
        // tagged with it. Placed figures are no longer in mFigures and are not searched for.
        for (Integer tag : mFigures) {
            mRelativeLayout.removeView(mRelativeLayout.findViewWithTag(tag));
        }

        mFiguresCount = 0;
        mFigures.clear();
        generateFigures();

        Answers.getInstance().logCustom(new CustomEvent("Restart Game clicked"));
    }

    /**
     * Resets every cell's image, scale, value, suggest flag and selection. Colour filters and
     * stored colour tags are not touched.
     */
    protected void wipeField() {
        for (GameCell cell : mGameCells) {
            cell.getImageView().setImageResource(R.drawable.hexagon_default);
            cell.getImageView().setScaleX(1f);
            cell.getImageView().setScaleY(1f);
            cell.setValue(0);
            cell.setSuggest(false);
            cell.getImageView().setSelected(false);
        }
    }

    /**
     * Draws three different colour indices below mColorsCount and three different types, redrawing
     * on each clash. With mColorsCount at 3, the colours are the red, blue and green drawables in
     * some order. Fewer than three colours would never end the second loop, and more than nine
     * would index past sCellColors.
     */
    protected void generateFigures() {
        int colorNumber0 = GameRandom.nextInt(mColorsCount);
        int colorNumber1 = GameRandom.nextInt(mColorsCount);
        int colorNumber2 = GameRandom.nextInt(mColorsCount);

        while (colorNumber0 == colorNumber1) {
            colorNumber1 = GameRandom.nextInt(mColorsCount);
        }

        while (colorNumber0 == colorNumber2 || colorNumber1 == colorNumber2) {
            colorNumber2 = GameRandom.nextInt(mColorsCount);
        }

        // The drawn indices are used directly as types. They match because sFigureTypes holds 0 to
        // 24 in order.
        mFigureNumber0 = GameRandom.nextInt(sFigureTypes.length);
        mFigureNumber1 = GameRandom.nextInt(sFigureTypes.length);
        mFigureNumber2 = GameRandom.nextInt(sFigureTypes.length);

        while (mFigureNumber0.equals(mFigureNumber1)) {
            mFigureNumber1 = GameRandom.nextInt(sFigureTypes.length);
        }

        while (mFigureNumber0.equals(mFigureNumber2) || mFigureNumber1.equals(mFigureNumber2)) {
            mFigureNumber2 = GameRandom.nextInt(sFigureTypes.length);
        }

        // One figure per anchor. Each call adds one to mFiguresCount and one entry to mFigures.
        generateNewFigure(mFigureNumber0, mAnchorOne.getId(), colorNumber0);
        generateNewFigure(mFigureNumber1, mAnchorTwo.getId(), colorNumber1);
        generateNewFigure(mFigureNumber2, mAnchorThree.getId(), colorNumber2);

        SoundUtils.playSound(this, SoundUtils.START_GAME);
    }

    /**
     * Adds the type to mFigures and builds its tray container. The container is aligned to all
     * four edges of the given anchor id, touchable, and tagged with the type and, under its own
     * id, the colour drawable. The switch inflates the layout for the shape and colours each cell
     * view, and every layout fills the container and is centred.
     */
    private void generateNewFigure(int fig, int centralHexagonId, int colorIndex) {
        mFigures.add(fig);
        final int color = sCellColors[colorIndex];
        RelativeLayout rl = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_LEFT, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, centralHexagonId);

        rl.setLayoutParams(params);
        rl.setOnTouchListener(mOnTouchListener);
        rl.setTag(fig);
        rl.setTag(rl.getId(), color);

        switch (fig) {
            // Type 0 has no layout: one ImageView sized by preview_hexagon_width, with
            // hexagon_padding on every side.
            case 0: {
                ImageView imageViewHexagon = new ImageView(this);
                imageViewHexagon.setImageResource(color);
                int padding = getResources().getDimensionPixelSize(R.dimen.hexagon_padding);
                imageViewHexagon.setPadding(padding, padding, padding, padding);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.preview_hexagon_width),
                        getResources().getDimensionPixelSize(R.dimen.preview_hexagon_width));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageViewHexagon.setLayoutParams(lp);
                rl.addView(imageViewHexagon);
                break;
            }
            case 1: {
                // Multi-cell shapes inflate a layout whose cell views are found as cell_1, cell_2
                // and so on. The number looked up per type must match the cells in that layout.
                View view = View.inflate(this, R.layout.figure_x_two_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 2: {
                View view = View.inflate(this, R.layout.figure_y_two_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 3: {
                View view = View.inflate(this, R.layout.figure_z_two_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 4: {
                View view = View.inflate(this, R.layout.figure_x_three_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 5: {
                View view = View.inflate(this, R.layout.figure_y_three_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 6: {
                View view = View.inflate(this, R.layout.figure_z_three_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 7: {
                View view = View.inflate(this, R.layout.figure_x_four_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 8: {
                View view = View.inflate(this, R.layout.figure_y_four_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 9: {
                View view = View.inflate(this, R.layout.figure_z_four_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 10: {
                View view = View.inflate(this, R.layout.figure_x_five_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                ImageView imageView5 = view.findViewById(R.id.cell_5);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);
                imageView5.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 11: {
                View view = View.inflate(this, R.layout.figure_y_five_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                ImageView imageView5 = view.findViewById(R.id.cell_5);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);
                imageView5.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 12: {
                View view = View.inflate(this, R.layout.figure_z_five_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                ImageView imageView5 = view.findViewById(R.id.cell_5);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);
                imageView5.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 13: {
                // The flower layout supplies seven cell views, the same count as the board cells
                // type 13 fills.
                View view = View.inflate(this, R.layout.figure_flower_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                ImageView imageView5 = view.findViewById(R.id.cell_5);
                ImageView imageView6 = view.findViewById(R.id.cell_6);
                ImageView imageView7 = view.findViewById(R.id.cell_7);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);
                imageView5.setImageResource(color);
                imageView6.setImageResource(color);
                imageView7.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 14: {
                // Type 14 uses the same figure_four_cells layout as the remove bonus item.
                View view = View.inflate(this, R.layout.figure_four_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 15: {
                View view = View.inflate(this, R.layout.figure_top_left_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 16: {
                View view = View.inflate(this, R.layout.figure_bottom_left_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 17: {
                View view = View.inflate(this, R.layout.figure_top_right_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 18: {
                View view = View.inflate(this, R.layout.figure_bottom_right_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                ImageView imageView4 = view.findViewById(R.id.cell_4);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);
                imageView4.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 19: {
                // Types 19 to 24 each colour three cell views, matching the three board cells
                // their isCanDrop cases test.
                View view = View.inflate(this, R.layout.figure_half_circle_top_left_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 20: {
                View view = View.inflate(this, R.layout.figure_half_circle_top_right_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 21: {
                View view = View.inflate(this, R.layout.figure_half_circle_bottom_left_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 22: {
                View view = View.inflate(this, R.layout.figure_half_circle_bottom_right_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 23: {
                View view = View.inflate(this, R.layout.figure_arc_up_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
            case 24: {
                View view = View.inflate(this, R.layout.figure_arc_down_cells, null);
                ImageView imageView1 = view.findViewById(R.id.cell_1);
                ImageView imageView2 = view.findViewById(R.id.cell_2);
                ImageView imageView3 = view.findViewById(R.id.cell_3);
                imageView1.setImageResource(color);
                imageView2.setImageResource(color);
                imageView3.setImageResource(color);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, lp);
                break;
            }
        }
        // Added to the parent, scaled in over 300 ms, then counted in mFiguresCount.
        mRelativeLayout.addView(rl);
        ViewAnimator.animate(rl).duration(300).scale(0, 1).start();
        mFiguresCount++;
    }

    /**
     * Reached through nextClickListener, either directly or after the interstitial for a type 4
     * request closes.
     */
    protected abstract void startNextLevel();

    /**
     * Finishing after starting MenuActivity removes this screen from the back stack. The slide
     * animation runs for the switch.
     */
    protected void openMainMenu() {
        startActivity(new Intent(this, MenuActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Waits 900 ms, longer than the 500 ms line-clear chain, so cells cleared by this drop read 0
     * again before hasPlaceForFigure runs. If nothing fits, each filled cell shrinks in 150 ms and
     * grows back in 150 ms, and showEndGameDialog follows 600 ms later. Each Handler is bound to
     * the calling thread's looper, which is the UI thread when called from the drag listener.
     */
    private void checkGameOver() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasPlaceForFigure()) {
                    // Grey out every filled cell before showing the end-game dialog
                    for (final GameCell cell : mGameCells) {
                        if (cell.getValue() == 1) {
                            ViewAnimator
                                    .animate(cell.getImageView())
                                    .duration(150)
                                    .scale(1, 0)
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            cell.getImageView().setImageResource(
                                                    R.drawable.hexagon_grey);
                                        }
                                    })
                                    .thenAnimate(cell.getImageView())
                                    .duration(150)
                                    .scale(0, 1)
                                    .start();
                        }
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEndGameDialog();
                        }
                    }, 600);
                }
            }
        }, 900);
    }

    /**
     * Returns true as soon as any tray figure fits on any cell, and false with an empty tray.
     * Bonus items are not considered. In the worst case it makes 3 × 61 = 183 isCanDrop calls,
     * each doing up to six linear cell lookups.
     */
    protected boolean hasPlaceForFigure() {
        for (Integer fig : mFigures) {
            for (GameCell gameCell : mGameCells) {
                if (isCanDrop(gameCell, fig)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * checkGameOver calls this once no tray figure fits and the grey animation has had 600 ms.
     */
    protected abstract void showEndGameDialog();
}
