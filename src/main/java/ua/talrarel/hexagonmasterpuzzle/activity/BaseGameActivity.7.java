package ua.talrarel.hexagonmasterpuzzle.activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

public abstract class BaseGameActivity extends BaseActivity {

    //Game blocks
    @BindView(R.id.container)
    protected RelativeLayout mRelativeLayout;
    protected Integer mFigureNumber0;
    protected Integer mFigureNumber1;
    protected Integer mFigureNumber2;


    //Bonus
    @BindView(R.id.remove_items_count)
    TextView mRemoveItemCountLabel;
    @BindView(R.id.add_items_count)
    TextView mAddItemCountLabel;
    @BindView(R.id.bonus_add_close_button)
    ImageView mBonusAddCloseBtn;
    @BindView(R.id.bonus_remove_close_button)
    ImageView mBonusRemoveCloseBtn;
    protected RelativeLayout mRemoveBonusItem;
    protected RelativeLayout mAddBonusItem;

    //Lines of cells along each axis
    protected List<List<GameCell>> xLines;
    protected List<List<GameCell>> yLines;
    protected List<List<GameCell>> zLines;


    /**
     * Preview of where a figure would land: sets the suggest flag on the figure's cells and
     * highlights every x, y or z line whose cells are all suggested. Called with suggest false to
     * take a preview back before another is shown.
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
        // The offsets are cube coordinates, so each step changes two axes by +1 and -1 and keeps x
        // + y + z the same. For example (0,+1,-1) and (0,-1,+1) are the two neighbours along the
        // line where x stays fixed. getGameCellByCoords must return a cell for every offset used
        // here, since the result is dereferenced without a null check.
        switch (figureType) {
            // Type 0 is a single cell.
            case 0:
                gameCell.setSuggest(suggest);
                break;
            // Types 1 to 3 are two cells, one for each line direction.
            case 1:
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
            // Types 4 to 6 are three cells in a row centred on the given cell, one for each
            // direction.
            case 4:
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
            // Types 7 to 9 are four cells in a row: one step on one side of the given cell and two
            // steps on the other.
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
            // Types 10 to 12 are five cells in a row, two steps either side of the given cell.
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
            // The given cell plus all six of its neighbours.
            case 13:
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
            // Types 14 to 18 are four-cell shapes mixing two or three directions around the given
            // cell.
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
            // Types 19 to 24 are three-cell bent shapes: the given cell plus two neighbours that
            // are not opposite each other.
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
            // An unknown figure type changes no cells, but the line scan below still runs.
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
     * Scans every line on all three axes and clears any line whose cells all hold value 1. Each
     * full line adds its length to the score. A cell where two full lines cross is counted once
     * for each line and is animated twice.
     */
    protected void checkForLines() {
        int xCounter;
        int score = 0;
        boolean isLine = false;
        for (List<GameCell> line : xLines) {
            xCounter = 0;
            for (GameCell gameCell : line) {
                // Only value 1 counts as filled. Any other value, including 0, leaves the line
                // open.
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
        // Runs even when nothing was cleared, with score 0 and isLine false.
        updateScore(score, isLine);
    }

    protected void updateScore(int score, boolean isLine) {
        // The sound plays only when at least one line was cleared, which here also means score >
        // 0.
        if (score > 0 && isLine) {
            SoundUtils.playSound(this, SoundUtils.CLEAR_LINE);
        }
    }


    /**
     * Grows each cell slightly, then shrinks it to nothing, about 500 ms in all. The cell is reset
     * only in onStop, so its value stays 1 until the animation ends. A checkForLines call made
     * before then would see the line as full again.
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
                    // The scale is reset after the image swap, because the shrink animation leaves
                    // the view at scale 0 and it would stay invisible.
                    gameCell.getImageView().setImageResource(R.drawable.hexagon_default);
                    gameCell.getImageView().setScaleX(1f);
                    gameCell.getImageView().setScaleY(1f);
                }
            }).start();
        }
    }

    /**
     * Highlighting uses the view's selected state, so the drawable has to define a selected
     * variant for any highlight to show.
     */
    private void markLines(boolean blend, List<GameCell> cells) {
        for (GameCell gameCell : cells) {
            gameCell.getImageView().setSelected(blend);
        }
    }

    /**
     * Toggles the add-bonus panel. Opening it closes the remove-bonus panel and hides the figures.
     * Closing it brings the figures back. The close button's visibility is the only record of
     * which state the panel is in.
     */
    @OnClick(R.id.add_bonus_item)
    void onBonusAddButtonClick() {
        if (mBonusAddCloseBtn.getVisibility() == View.GONE) {
            mBonusAddCloseBtn.setVisibility(View.VISIBLE);
            // Hidden directly, without animation, so that both close buttons are never visible at
            // once.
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
     * Shrinks the remove-bonus label, and the remove-bonus item if it exists, then sets them to
     * GONE once the animation stops. Views that stayed INVISIBLE would still take up layout space.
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
        // mRemoveBonusItem may not have been created yet. In that case only the label is animated.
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
     * Scales the three figure views out or in. Any visibility other than GONE is treated as
     * showing, with a scale from 0 to 1.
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

        // Figures are found by their Integer tag. A figure that has already been placed or removed
        // returns null and is skipped.
        if (mRelativeLayout.findViewWithTag(mFigureNumber0) != null) {
            ViewAnimator
                    .animate(mRelativeLayout.findViewWithTag(mFigureNumber0))
                    .scale(scaleFrom, scaleTo)
                    .duration(300)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // When showing, the view becomes visible at the start so the grow
                            // animation can be seen. When hiding, it is set to GONE only after the
                            // shrink ends.
                            if (visibility == View.VISIBLE) {
                                // The tag is looked up again inside the callback, so if the figure
                                // is gone by the time the callback runs, this lookup returns null.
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
     * Grows the add-bonus label in. The item itself is animated in if it already exists, and built
     * by generateBonusAddItem otherwise, so it is created the first time the panel opens.
     */
    private void showAddBonusItem() {
        ViewAnimator
                .animate(mAddItemCountLabel)
                .scale(0, 1)
                .duration(300)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Made visible at the start so the scale-in can be seen. The earlier hide
                        // left it GONE.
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

}
