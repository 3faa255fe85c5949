package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.GameCell;

/**
 * Shared base for the game screens. It builds draggable figure views over board slots, checks
 * whether any offered figure still fits, and runs the game-over sequence. Subclasses provide level
 * progression and the end dialog.
 */
public abstract class BaseGameActivity extends BaseActivity {

    @BindView(R.id.container)
    protected RelativeLayout mRelativeLayout;

    /**
     * Ids of the figures currently offered to the player, each in 0..24. generateNewFigure appends
     * to this list and hasPlaceForFigure scans it. It must be non-null before either of them runs.
     */
    protected List<Integer> mFigures;
    /**
     * Drawable ids for the cell tints, indexed by colorIndex in generateNewFigure. There are 9
     * entries, so valid indices are 0..8. The array is static, so every game activity shares it.
     */
    protected static int[] sCellColors = new int[]{R.drawable.hexagon_red, R.drawable.hexagon_blue,
            R.drawable.hexagon_green, R.drawable.hexagon_yellow, R.drawable.hexagon_brown,
            R.drawable.hexagon_light_blue, R.drawable.hexagon_orange, R.drawable.hexagon_pink,
            R.drawable.hexagon_violet};
    /**
     * The board cells. A cell whose getValue() is 1 is greyed out when the game ends.
     * hasPlaceForFigure tests every cell against every figure.
     */
    protected List<GameCell> mGameCells;

    /**
     * This counts figures created so far, not figures still on screen; see the end of
     * generateNewFigure.
     */
    protected int mFiguresCount;

    /**
     * Builds a figure view for shape fig in colour colorIndex and places it over the slot
     * centralHexagonId. The view is added to mFigures and to the layout, then animated in.
     */
    private void generateNewFigure(int fig, int centralHexagonId, int colorIndex) {
        // The figure id is recorded before any view is built. hasPlaceForFigure reads this list,
        // so a figure counts as playable as soon as this method runs, even while its pop-in
        // animation is still playing.
        mFigures.add(fig);
        // colorIndex must be in 0..8, the length of sCellColors; any other value throws
        // ArrayIndexOutOfBoundsException before anything is added. The same drawable id tints
        // every cell of the figure.
        final int color = sCellColors[colorIndex];
        RelativeLayout rl = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // All four edges are aligned to the central hexagon, so the wrapper takes exactly that
        // hexagon's bounds. The inflated figure layouts use MATCH_PARENT and CENTER_IN_PARENT, so
        // each shape is centred on that slot whatever its cell count. centralHexagonId must be the
        // id of a sibling inside mRelativeLayout, or these rules have no anchor.
        params.addRule(RelativeLayout.ALIGN_TOP, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_LEFT, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, centralHexagonId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, centralHexagonId);

        rl.setLayoutParams(params);
        rl.setOnTouchListener(mOnTouchListener);
        // The plain tag holds the figure id (0..24, matching the switch below). Any code that
        // reads it back from a touched wrapper gets the shape this way, not from mFigures.
        rl.setTag(fig);
        rl.setTag(rl.getId(), color);

        // Each case inflates one shape layout and tints every cell with the same drawable. Case 0
        // is a single hexagon built in code at preview size. Cases 1 to 24 expect their layout to
        // contain views cell_1..cell_n, where n is the number of findViewById calls in that case
        // (2, 3, 4, 5 or 7). If a layout lacks one of those ids, findViewById returns null and
        // setImageResource throws. A fig outside 0..24 matches no case, so an empty wrapper is
        // still added, animated and counted.
        switch (fig) {
            case 0: {
                ImageView imageViewHexagon = new ImageView(this);
                imageViewHexagon.setImageResource(color);
                // The padding shrinks the drawn hexagon inside its preview_hexagon_width square
                // box. This makes the single-cell preview match the inset look of the multi-cell
                // layouts.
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
                View view = View.inflate(this, R.layout.figure_x_two_cells, null);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
                ImageView imageView5 = (ImageView) view.findViewById(R.id.cell_5);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
                ImageView imageView5 = (ImageView) view.findViewById(R.id.cell_5);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
                ImageView imageView5 = (ImageView) view.findViewById(R.id.cell_5);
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
                View view = View.inflate(this, R.layout.figure_flower_cells, null);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
                ImageView imageView5 = (ImageView) view.findViewById(R.id.cell_5);
                ImageView imageView6 = (ImageView) view.findViewById(R.id.cell_6);
                ImageView imageView7 = (ImageView) view.findViewById(R.id.cell_7);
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
                View view = View.inflate(this, R.layout.figure_four_cells, null);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.cell_4);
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
                View view = View.inflate(this, R.layout.figure_half_circle_top_left_cells, null);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
                ImageView imageView1 = (ImageView) view.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.cell_2);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.cell_3);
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
        mRelativeLayout.addView(rl);
        // The figure grows from zero to full size over 300 ms, so it appears to pop in at its slot
        // rather than snap into place. It is attached to mRelativeLayout first because the
        // animation needs a view that is already in the hierarchy.
        ViewAnimator.animate(rl).duration(300).scale(0, 1).start();
        // The counter goes up only after the figure is attached, and it counts every figure
        // generated, including ones already in mFigures from earlier calls. Nothing in this method
        // ever lowers it.
        mFiguresCount++;
    }

    /**
     * Called by subclasses to advance the level. Each subclass decides what a new level resets.
     */
    protected abstract void startNextLevel();

    /**
     * Opens the menu with a slide animation, then finishes this activity so Back does not return
     * to the finished game. overridePendingTransition must come right after startActivity for the
     * transition to apply.
     */
    protected void openMainMenu() {
        startActivity(new Intent(this, MenuActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Runs the end-of-game check 900 ms after the call, on the thread whose Looper backs new
     * Handler(), so it must be called from a thread with a Looper, normally the UI thread. The
     * delay lets pending placement and clear animations finish before the board is judged.
     */
    private void checkGameOver() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is evaluated when the delayed task runs, not when checkGameOver is called,
                // so figures added or removed within the 900 ms are taken into account.
                if (!hasPlaceForFigure()) {
                    // Grey out every filled cell before showing the end-game dialog
                    for (final GameCell cell : mGameCells) {
                        if (cell.getValue() == 1) {
                            // Each filled cell shrinks over 150 ms, switches to the grey drawable
                            // while it is invisible, then grows back over 150 ms. Changing the
                            // image at scale 0 hides the swap.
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

                    // 600 ms covers the two 150 ms halves of the grey-out, with margin to spare.
                    // The dialog therefore opens after the board has turned grey, about 1.5 s
                    // after checkGameOver was called. All cells animate in parallel, so the delay
                    // does not depend on how many cells are filled.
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
     * Returns true at the first figure and cell pair that isCanDrop accepts, so the worst case is
     * figures times cells calls. Example: 3 figures on a 37-cell board means at most 111 checks.
     * An empty mFigures or mGameCells yields false, which checkGameOver treats as game over.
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
     * Called on the UI thread after the grey-out animation, only when no offered figure fits
     * anywhere.
     */
    protected abstract void showEndGameDialog();
}
