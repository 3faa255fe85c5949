/*
 * Extends the base game activity's binding with the two solo score labels. The constructor lets
 * the parent bind the shared views first and then looks up both labels. unbind clears the labels
 * before handing off to the parent's unbind.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class SoloGameActivity_ViewBinding extends BaseGameActivity_ViewBinding {
  private SoloGameActivity target;

  @UiThread
  public SoloGameActivity_ViewBinding(SoloGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoloGameActivity_ViewBinding(SoloGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCurrentScoreLabel = Utils.findRequiredViewAsType(source, R.id.solo_game_current_score, "field 'mCurrentScoreLabel'", TextView.class);
    target.mHighestScoreLabel = Utils.findRequiredViewAsType(source, R.id.solo_game_highest_score, "field 'mHighestScoreLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SoloGameActivity target = this.target;
    // A second call throws here, before the parent's unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentScoreLabel = null;
    target.mHighestScoreLabel = null;

    super.unbind();
  }
}
