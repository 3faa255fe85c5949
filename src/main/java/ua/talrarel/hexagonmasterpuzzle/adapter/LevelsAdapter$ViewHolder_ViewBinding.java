/*
 * Connects a level row's holder to its views. The constructor finds the background image and the
 * number text inside the row and stores them on the holder, failing if either is missing or has
 * the wrong type. unbind nulls both fields so the holder stops pointing at the views.
 */
package ua.talrarel.hexagonmasterpuzzle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class LevelsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelsAdapter.ViewHolder target;

  @UiThread
  public LevelsAdapter$ViewHolder_ViewBinding(LevelsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.level_item_background, "field 'mBackground'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.level_item_number, "field 'mNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mNumber = null;
  }
}
