package ua.talrarel.hexagonmasterpuzzle.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.dialog.PauseDialog;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.utils.HexShadowBuilder;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public abstract class BaseGameActivity extends BaseActivity {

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
    protected final static int FLOWER_CELLS = 13;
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
     * Starting number of colors used from sCellColors; values above 9 would index past the array.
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
     * Negative so bonus markers can never collide with a figure type, which are all 0 or greater.
     */
    protected static final int BONUS_ADD = -1;
    protected static final int BONUS_REMOVE = -2;

    /**
     * Lists every figure type constant, indexed by its own value, so a type picked from this array
     * can be used directly as a figure id.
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

    protected PauseDialog mPauseDialog;

    @BindView(R.id.container)
    protected RelativeLayout mRelativeLayout;

    @BindView(R.id.solo_game_pause_btn)
    ImageButton mPauseBtn;

    @BindView(R.id.overlay)
    AbsoluteLayout mOverlay;

    @BindView(R.id.add_items_count)
    TextView mAddItemCountLabel;

    @BindView(R.id.remove_items_count)
    TextView mRemoveItemCountLabel;

    // figures anchors
    @BindView(R.id.anchor_figure_one)
    View mAnchorOne;
    @BindView(R.id.anchor_figure_two)
    View mAnchorTwo;
    @BindView(R.id.anchor_figure_three)
    View mAnchorThree;

    protected int mColorsCount = DEFAULT_COLORS_COUNT;
    protected int mFiguresCount;

    // ad type set when the interstitial is shown: 1 exit, 2 restart, 4 next level
    protected int mSelectedAdType;
    private InterstitialAd mInterstitialAd;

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
     * Cells grouped by the line they lie on along each of the three hex axes, one list per
     * coordinate value from -4 to 4.
     */
    protected List<List<GameCell>> xLines;
    protected List<List<GameCell>> yLines;
    protected List<List<GameCell>> zLines;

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

    protected List<GameCell> mGameCells;
    protected GameCell mPaintedCell;
    protected List<Integer> mFigures;
    // view of current dragging figure
    protected View mCurrentFigure;
    // color of current dragging figure
    protected int mCurrentColor;
    protected int mCurrentFigureType;

    protected Integer mFigureNumber0;
    protected Integer mFigureNumber1;
    protected Integer mFigureNumber2;
    // remove bonus item
    protected RelativeLayout mRemoveBonusItem;

    protected RelativeLayout mAddBonusItem;

    @BindView(R.id.bonus_add_button)
    ImageButton mBonusAddBtn;
    @BindView(R.id.bonus_add_close_button)
    ImageView mBonusAddCloseBtn;

    @BindView(R.id.bonus_remove_button)
    ImageButton mBonusRemoveBtn;
    @BindView(R.id.bonus_remove_close_button)
    ImageView mBonusRemoveCloseBtn;

    // listener that starts dragging a figure when the user touches it
    protected View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Only ACTION_DOWN starts a drag; returning false for other actions leaves later
            // events of this gesture to normal handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The figure view must carry its figure type as its plain tag and its color under
                // a tag keyed by its own id; a missing tag fails the int cast.
                mCurrentFigureType = (int) v.getTag();
                mCurrentColor = (int) v.getTag(v.getId());
                mCurrentFigure = v;
                View.DragShadowBuilder dsb = new HexShadowBuilder(v);
                // The view itself is passed as local state so drop handlers can find the dragged
                // figure.
                v.startDrag(null, dsb, v, 0);
                // Hidden only after the drag starts so the shadow is built from the visible view;
                // the drop logic is then responsible for showing or removing it again.
                v.setVisibility(View.INVISIBLE);
                SoundUtils.playSound(BaseGameActivity.this, SoundUtils.PICK);
                return true;
            }
            return false;
        }
    };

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
        super.onCreate(savedInstanceState);
        mAddItemCountLabel.setTypeface(mMediumFont);
        mRemoveItemCountLabel.setTypeface(mMediumFont);
        // The counts are read once at creation, so later changes to the user's bonus counts must
        // update these labels separately.
        mAddItemCountLabel.setText(String.format("%s x",
                mDataManager.getUser().getAddBlocks()));
        mRemoveItemCountLabel.setText(String.format("x %s",
                mDataManager.getUser().getRemoveBlocks()));
        // Cell setup runs before ads are configured and must come after view binding in the base
        // class, since it uses the bound cell views.
        setupGameCells();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                View.OnClickListener listener = null;
                // Only types 1, 2 and 4 map to an action; 0, set when no ad was shown through
                // showAdsIfNeeded, runs nothing.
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
                    // The listeners ignore their view argument, so passing null is enough to
                    // trigger the action.
                    listener.onClick(null);
                }
                // Requests the next interstitial right after one closes so a loaded ad is ready
                // for the following eligible request.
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
                Answers.getInstance().logCustom(new CustomEvent("Interstitial clicked"));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        loadInterstitial();
    }

    private void loadInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to a destroyed activity window.
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the game directly; it always goes through the pause dialog.
        onPauseClick();
    }

    /**
     * Shows the pause dialog, or dismisses it if it is already showing.
     */
    @OnClick(R.id.solo_game_pause_btn)
    void onPauseClick() {
        // The pause button and the back key both toggle the dialog, so a second press resumes the
        // game.
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        } else {
            // A new dialog is built on each open; the listeners refer to the field, so they close
            // whichever dialog is current.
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
                            // The ad check runs before the dialog is dismissed; if no ad is due
                            // the restart happens immediately while the dialog is still up.
                            showAdsIfNeeded(2);
                            mPauseDialog.dismiss();
                        }
                    },
                    // exit button click listener
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAdsIfNeeded(1);
                            mPauseDialog.dismiss();
                        }
                    });
            mPauseDialog.show();
        }
    }

    /**
     * Runs the action for adType (1 exit, 2 restart, 4 next level), either immediately or after an
     * interstitial closes. Any other value returns without doing anything.
     */
    protected void showAdsIfNeeded(int adType) {
        // Cleared first so that a stale type from an earlier ad cannot make onAdClosed run an
        // action when no ad is shown by this call.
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

        // The counter lives in preferences, so the every-second-request cadence carries over
        // between sessions and is shared by exit, restart and next-level requests alike.
        int interstitialCounter = mPrefs.getInt("interstitial_counter", 0);
        interstitialCounter++;

        if (interstitialCounter == 100) {
            interstitialCounter = 0;
        }

        mPrefs.edit().putInt("interstitial_counter", interstitialCounter).apply();

        // the interstitial is offered on every second request
        if (interstitialCounter % 2 == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // Recorded only when the ad is actually shown; onAdClosed reads it to run the
                // deferred action after the user dismisses the ad.
                mSelectedAdType = adType;
            } else {
                // With no loaded ad, the action runs at once instead of waiting, so the player is
                // never blocked by a missing interstitial.
                listener.onClick(null);
            }
        } else {
            listener.onClick(null);
        }
    }
}
