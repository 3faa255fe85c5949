package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

/**
 * Binds the five star views of DialogRateApp and routes their clicks to the matching handlers.
 */
public class DialogRateApp_ViewBinding implements Unbinder {
  private DialogRateApp target;

  /**
   * Each view reference is kept so unbind can remove its click listener.
   */
  private View view2131165269;

  private View view2131165270;

  private View view2131165271;

  private View view2131165272;

  private View view2131165273;

  @UiThread
  public DialogRateApp_ViewBinding(DialogRateApp target) {
    // Without an explicit source view, lookup starts at the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRateApp_ViewBinding(final DialogRateApp target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_1, "field 'mStar1' and method 'onOneStarClick'");
    target.mStar1 = Utils.castView(view, R.id.dialog_rate_app_star_1, "field 'mStar1'", ImageView.class);
    view2131165269 = view;
    // DebouncingOnClickListener drops taps arriving right after another, so a double tap cannot
    // rate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_2, "field 'mStar2' and method 'onTwoStarClick'");
    target.mStar2 = Utils.castView(view, R.id.dialog_rate_app_star_2, "field 'mStar2'", ImageView.class);
    view2131165270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_3, "field 'mStar3' and method 'onThreeStarClick'");
    target.mStar3 = Utils.castView(view, R.id.dialog_rate_app_star_3, "field 'mStar3'", ImageView.class);
    view2131165271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_4, "field 'mStar4' and method 'onFourStarClick'");
    target.mStar4 = Utils.castView(view, R.id.dialog_rate_app_star_4, "field 'mStar4'", ImageView.class);
    view2131165272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFourStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rate_app_star_5, "field 'mStar5' and method 'onFiveStarClick'");
    target.mStar5 = Utils.castView(view, R.id.dialog_rate_app_star_5, "field 'mStar5'", ImageView.class);
    view2131165273 = view;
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
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mStar5 = null;

    // Removing listeners stops clicks from reaching the target after unbind.
    view2131165269.setOnClickListener(null);
    view2131165269 = null;
    view2131165270.setOnClickListener(null);
    view2131165270 = null;
    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
  }
}
