/*
 * Shows the levels as hexagon tiles and lets the player open only the first level that is not yet
 * completed. The constructor finds that level's index once, and onBindViewHolder uses it to paint
 * each tile as done, current (red drawable, clickable) or locked (grey drawable). A click on the
 * current tile plays a short shrink-and-grow animation and only then passes the level to the
 * hosting context through LevelsListener. mCurrentLevel is computed only in the constructor, so
 * new progress shows only with a new adapter.
 */
package ua.talrarel.hexagonmasterpuzzle.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.List;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.Level;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.ViewHolder> {

    private List<Level> mLevels;
    private LevelsListener mListener;
    /**
     * Index of the first level whose isCompleted is false; for completion [true, true, false,
     * false] it is 2. If every level is completed it stays 0, tile 0 then draws as done, and no
     * tile is clickable.
     */
    private int mCurrentLevel;
    private final Typeface mColossalisBold;

    public LevelsAdapter(Context context, List<Level> levels) {
        // The context must implement LevelsListener, or this cast throws ClassCastException.
        mListener = (LevelsListener) context;
        mLevels = levels;
        this.mColossalisBold = Typeface.createFromAsset(context.getAssets(), "ColossalisBold.ttf");
        for (Level item : mLevels) {
            if (!item.isCompleted()) {
                mCurrentLevel = mLevels.indexOf(item);
                break;
            }
        }
    }

    @Override
    public LevelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        holder.mNumber.setTypeface(mColossalisBold);
        // Only the background takes clicks, and onBindViewHolder decides for each position whether
        // it is clickable.
        holder.mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level is reported only after both 50 ms halves of the press animation
                // finish, so selection follows a tap by about 100 ms.
                ViewAnimator.animate(holder.itemView).scale(1f, 0.9f).duration(50)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                ViewAnimator.animate(holder.itemView).scale(0.9f, 1f).duration(50)
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                // The position is read when the animation ends, not
                                                // at bind time, because the holder may be rebound to
                                                // another item in between.
                                                mListener.onLevelSelected(mLevels.get(holder.getAdapterPosition()));
                                            }
                                        }).start();
                            }
                        }).start();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final LevelsAdapter.ViewHolder holder, final int position) {
        // Holders are reused, and setOnClickListener above makes the view clickable. Clickability
        // is therefore reset on every bind and turned back on only for the current level.
        holder.mBackground.setClickable(false);
        if (mLevels.get(position).isCompleted()) {
            holder.mBackground.setImageResource(R.drawable.level_item_done_background);
            // INVISIBLE keeps the number's layout space, unlike GONE.
            holder.mNumber.setVisibility(View.INVISIBLE);
        } else {
            if (mCurrentLevel == position) {
                holder.mBackground.setClickable(true);
                holder.mBackground.setImageResource(R.drawable.hexagon_red_default);
            } else {
                holder.mBackground.setImageResource(R.drawable.hexagon_grey_default);
            }
            // Restores the number that a recycled done tile may have hidden.
            holder.mNumber.setVisibility(View.VISIBLE);
            holder.mNumber.setText(String.valueOf(mLevels.get(position).getNumber()));
        }
    }

    @Override
    public int getItemCount() {
        return mLevels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.level_item_background)
        ImageView mBackground;

        @BindView(R.id.level_item_number)
        TextView mNumber;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface LevelsListener {

        /**
         * Receives the tapped level once its press animation has ended.
         */
        void onLevelSelected(Level item);
    }
}
