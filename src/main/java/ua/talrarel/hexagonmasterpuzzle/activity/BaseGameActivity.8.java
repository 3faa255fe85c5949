package ua.talrarel.hexagonmasterpuzzle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.utils.GameRandom;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public abstract class BaseGameActivity extends BaseActivity {

    protected int mFiguresCount;
    protected List<Integer> mFigures;
    protected Integer mFigureNumber0;
    protected Integer mFigureNumber1;
    protected Integer mFigureNumber2;

    protected List<GameCell> mGameCells;

    protected int mColorsCount = 3;

    @BindView(R.id.container)
    protected RelativeLayout mRelativeLayout;

    protected RelativeLayout mAddBonusItem;
    protected RelativeLayout mRemoveBonusItem;

    @BindView(R.id.anchor_figure_one)
    View mAnchorOne;
    @BindView(R.id.anchor_figure_two)
    View mAnchorTwo;
    @BindView(R.id.anchor_figure_three)
    View mAnchorThree;

    @BindView(R.id.bonus_add_close_button)
    ImageView mBonusAddCloseBtn;

    @BindView(R.id.bonus_remove_close_button)
    ImageView mBonusRemoveCloseBtn;

    @BindView(R.id.add_items_count)
    TextView mAddItemCountLabel;

    @BindView(R.id.remove_items_count)
    TextView mRemoveItemCountLabel;

    protected static int[] sCellColors = { R.drawable.hexagon_red, R.drawable.hexagon_blue, R.drawable.hexagon_green,
            R.drawable.hexagon_yellow, R.drawable.hexagon_brown, R.drawable.hexagon_light_blue, R.drawable.hexagon_orange,
            R.drawable.hexagon_pink, R.drawable.hexagon_violet };

    protected static int[] sFigureTypes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
            22, 23, 24 };

    /**
     * This button toggles the remove-bonus mode. Opening it hides the add bonus and the figures
     * and shows the remove item. Closing it brings the figures back.
     */
    @OnClick(R.id.bonus_remove_close_button)
    void onBonusRemoveButtonClick() {
        if (mBonusRemoveCloseBtn.getVisibility() == View.GONE) {
            mBonusRemoveCloseBtn.setVisibility(View.VISIBLE);
            mBonusAddCloseBtn.setVisibility(View.GONE);

            // Hides the add bonus first, so both bonus items are never shown at once over the same
            // anchor.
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
                // Visibility is set when the animation starts, so the label is not shown at full
                // size before it scales up from zero.
                mRemoveItemCountLabel.setVisibility(View.VISIBLE);
            }
        }).start();

        // The item is built only once and then reused; after the first build, later shows only
        // scale the existing view back in.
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

    private void hideAddBonusItem() {
        ViewAnimator.animate(mAddItemCountLabel).scale(1f, 0f).duration(300).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // The view is set to GONE only when the shrink animation stops, so it scales down
                // before it leaves the layout.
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

    private void generateBonusAddItem() {
        // A user with no add blocks left gets no item, and mAddBonusItem stays null.
        if (mDataManager.getUser().getAddBlocks() != 0) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the bonus item to all four edges of the middle anchor, so it takes the place of
            // the second figure while the figures are hidden.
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

            mAddBonusItem = relativeLayout;
            // Tag -1 marks the add-bonus item, and -2 marks the remove-bonus item; figures are
            // found later through their tags in mFigures, so these negative values keep the bonus
            // views apart from them.
            relativeLayout.setTag(Integer.valueOf(-1));
            // Stores a random drawable from sCellColors under the key getId(). The view was
            // created in code without an id being set here, so the key is whatever getId() returns
            // for it.
            relativeLayout.setTag(relativeLayout.getId(), sCellColors[GameRandom.nextInt(sCellColors.length)]);

            ViewAnimator.animate(relativeLayout).duration(300).scale(0f, 1f).start();
        }
    }

    private void generateBonusRemoveItem() {
        // A user with no remove blocks left gets no item, so mRemoveBonusItem stays null and the
        // next show tries to build it again.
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
            ImageView cellOne = (ImageView) view.findViewById(R.id.cell_1);
            ImageView cellTwo = (ImageView) view.findViewById(R.id.cell_2);
            ImageView cellThree = (ImageView) view.findViewById(R.id.cell_3);
            ImageView cellFour = (ImageView) view.findViewById(R.id.cell_4);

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
            relativeLayout.setTag(Integer.valueOf(-2));
            relativeLayout.setTag(relativeLayout.getId(), sCellColors[GameRandom.nextInt(sCellColors.length)]);

            ViewAnimator.animate(relativeLayout).duration(300).scale(0f, 1f).start();
        }
    }

    protected void restartGame() {
        wipeField();

        // Each figure view is found by its tag in mFigures. The list is cleared only after the
        // loop, because clearing it first would leave the old views on screen.
        for (Integer tag : mFigures) {
            mRelativeLayout.removeView(mRelativeLayout.findViewWithTag(tag));
        }

        // Resets the count before generateFigures so the new set of figures is counted from zero.
        mFiguresCount = 0;
        mFigures.clear();
        generateFigures();

        Answers.getInstance().logCustom(new CustomEvent("Restart Game clicked"));
    }

    /**
     * Puts every cell back to its default look, scale, value, hint and selection state, so nothing
     * from the last game shows through after a restart.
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
     * Places three new figures on the three anchors in order, each with a different color and a
     * different shape.
     */
    protected void generateFigures() {
        int colorNumber0 = GameRandom.nextInt(mColorsCount);
        int colorNumber1 = GameRandom.nextInt(mColorsCount);
        int colorNumber2 = GameRandom.nextInt(mColorsCount);

        // Redraws only figure one's color until it differs from figure zero's; figure two's color
        // is then checked against both.
        while (colorNumber0 == colorNumber1) {
            colorNumber1 = GameRandom.nextInt(mColorsCount);
        }

        // Each of the three figures gets a distinct color, so mColorsCount must be at least 3 or
        // this loop never ends; it starts at 3, the minimum that lets it finish.
        while (colorNumber0 == colorNumber2 || colorNumber1 == colorNumber2) {
            colorNumber2 = GameRandom.nextInt(mColorsCount);
        }

        mFigureNumber0 = GameRandom.nextInt(sFigureTypes.length);
        mFigureNumber1 = GameRandom.nextInt(sFigureTypes.length);
        mFigureNumber2 = GameRandom.nextInt(sFigureTypes.length);

        // Figure types are drawn the same way, so the three figures are always of different types;
        // this needs sFigureTypes to hold at least three entries, and it holds 25.
        while (mFigureNumber0.equals(mFigureNumber1)) {
            mFigureNumber1 = GameRandom.nextInt(sFigureTypes.length);
        }

        while (mFigureNumber0.equals(mFigureNumber2) || mFigureNumber1.equals(mFigureNumber2)) {
            mFigureNumber2 = GameRandom.nextInt(sFigureTypes.length);
        }

        generateNewFigure(mFigureNumber0, mAnchorOne.getId(), colorNumber0);
        generateNewFigure(mFigureNumber1, mAnchorTwo.getId(), colorNumber1);
        generateNewFigure(mFigureNumber2, mAnchorThree.getId(), colorNumber2);

        SoundUtils.playSound(this, SoundUtils.START_GAME);
    }

}
