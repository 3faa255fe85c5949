/*
 * Connects DialogRateApp to its layout. For each of the five stars the constructor finds the view,
 * checks that it is an ImageView, stores it on the dialog and sends its clicks to the matching
 * star handler. The views are also kept here so that unbind can detach their click listeners as
 * well as null the dialog's fields.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class DialogRateApp_ViewBinding implements Unbinder {
  private DialogRateApp target;

  private View star1View;

  private View star2View;

  private View star3View;

  private View star4View;

  private View star5View;

  @UiThread
  public DialogRateApp_ViewBinding(DialogRateApp target) {
    // A dialog has no root view of its own, so the window's decor view is the tree that gets
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRateApp_ViewBinding(final DialogRateApp target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_1, "field 'mStar1' and method 'onOneStarClick'");
    // Fails with a message naming the field if the view is not an ImageView.
    target.mStar1 = Utils.castView(view, R.id.dialog_rate_app_star_1, "field 'mStar1'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    star1View = view;
    // After one click is handled, DebouncingOnClickListener ignores further clicks until the reset
    // it posts to the main thread runs, so a quick double tap cannot rate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_2, "field 'mStar2' and method 'onTwoStarClick'");
    target.mStar2 = Utils.castView(view, R.id.dialog_rate_app_star_2, "field 'mStar2'", ImageView.class);
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_3, "field 'mStar3' and method 'onThreeStarClick'");
    target.mStar3 = Utils.castView(view, R.id.dialog_rate_app_star_3, "field 'mStar3'", ImageView.class);
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_4, "field 'mStar4' and method 'onFourStarClick'");
    target.mStar4 = Utils.castView(view, R.id.dialog_rate_app_star_4, "field 'mStar4'", ImageView.class);
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFourStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_5, "field 'mStar5' and method 'onFiveStarClick'");
    target.mStar5 = Utils.castView(view, R.id.dialog_rate_app_star_5, "field 'mStar5'", ImageView.class);
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiveStarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRateApp target = this.target;
    // Throws on a second call, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mStar5 = null;

    // The listeners reach the dialog through target, so removing them lets the star views stop
    // holding it.
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
