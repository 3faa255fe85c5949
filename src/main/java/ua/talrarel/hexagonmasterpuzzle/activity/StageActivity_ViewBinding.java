/*
 * Binds StageActivity's three task labels by view id after the base binding has filled the
 * inherited views. The one-argument constructor binds against the activity's decor view. unbind
 * clears the three labels and then the base bindings, and a second call throws because the target
 * has already been released.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class StageActivity_ViewBinding extends BaseGameActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private StageActivity target;

  @UiThread
  public StageActivity_ViewBinding(StageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageActivity_ViewBinding(StageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist and be a TextView, so the layout must contain all
    // three task ids.
    target.mTaskOne = Utils.findRequiredViewAsType(source, R.id.stage_task_one, "field 'mTaskOne'", TextView.class);
    target.mTaskTwo = Utils.findRequiredViewAsType(source, R.id.stage_task_two, "field 'mTaskTwo'", TextView.class);
    target.mTaskThree = Utils.findRequiredViewAsType(source, R.id.stage_task_three, "field 'mTaskThree'", TextView.class);
  }

  @Override
  public void unbind() {
    StageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskOne = null;
    target.mTaskTwo = null;
    target.mTaskThree = null;

    super.unbind();
  }
}
