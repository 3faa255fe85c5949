/*
 * Asks the user to rate the app with five star images. Tapping star n fills stars 1 to n, passes n
 * to the AppRatingListener, removes any dismiss listener and closes the dialog. The window setup
 * is like BaseDialog's with a 0.6 dim, but the class extends AppCompatDialog directly and leaves
 * cancelability at the dialog's default.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ua.talrarel.hexagonmasterpuzzle.R;

public class DialogRateApp extends AppCompatDialog {

    /**
     * Values passed to onAppRated; each equals the number of stars filled.
     */
    private static final int ONE_STAR_RATING = 1;
    private static final int TWO_STAR_RATING = 2;
    private static final int THREE_STAR_RATING = 3;
    private static final int FOUR_STAR_RATING = 4;
    private static final int FIVE_STAR_RATING = 5;

    @BindView(R.id.dialog_rate_app_star_1)
    ImageView mStar1;

    @BindView(R.id.dialog_rate_app_star_2)
    ImageView mStar2;

    @BindView(R.id.dialog_rate_app_star_3)
    ImageView mStar3;

    @BindView(R.id.dialog_rate_app_star_4)
    ImageView mStar4;

    @BindView(R.id.dialog_rate_app_star_5)
    ImageView mStar5;

    private final AppRatingListener mAppRatingListener;

    /**
     * The listener must not be null, because every star handler calls it without a check.
     */
    public DialogRateApp(Activity activity, AppRatingListener listener) {
        super(activity, R.style.AppRaterStyle);
        setContentView(R.layout.dialog_rate_app);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mAppRatingListener = listener;
    }

    @OnClick(R.id.dialog_rate_app_star_1)
    void onOneStarClick() {
        mStar1.setImageResource(R.drawable.full_star);
        // The rating is reported before the dialog closes, so the listener runs while the dialog
        // is still showing.
        mAppRatingListener.onAppRated(ONE_STAR_RATING);
        // Removing the dismiss listener before dismiss means a listener set by the caller does not
        // run for this dismissal; it runs only when the dialog closes some other way.
        setOnDismissListener(null);
        dismiss();
    }

    @OnClick(R.id.dialog_rate_app_star_2)
    void onTwoStarClick() {
        mStar1.setImageResource(R.drawable.full_star);
        mStar2.setImageResource(R.drawable.full_star);
        mAppRatingListener.onAppRated(TWO_STAR_RATING);
        setOnDismissListener(null);
        dismiss();
    }

    @OnClick(R.id.dialog_rate_app_star_3)
    void onThreeStarClick() {
        mStar1.setImageResource(R.drawable.full_star);
        mStar2.setImageResource(R.drawable.full_star);
        mStar3.setImageResource(R.drawable.full_star);
        mAppRatingListener.onAppRated(THREE_STAR_RATING);
        setOnDismissListener(null);
        dismiss();
    }

    @OnClick(R.id.dialog_rate_app_star_4)
    void onFourStarClick() {
        mStar1.setImageResource(R.drawable.full_star);
        mStar2.setImageResource(R.drawable.full_star);
        mStar3.setImageResource(R.drawable.full_star);
        mStar4.setImageResource(R.drawable.full_star);
        mAppRatingListener.onAppRated(FOUR_STAR_RATING);
        setOnDismissListener(null);
        dismiss();
    }

    @OnClick(R.id.dialog_rate_app_star_5)
    void onFiveStarClick() {
        // Five stars fill all five images before reporting the top rating.
        mStar1.setImageResource(R.drawable.full_star);
        mStar2.setImageResource(R.drawable.full_star);
        mStar3.setImageResource(R.drawable.full_star);
        mStar4.setImageResource(R.drawable.full_star);
        mStar5.setImageResource(R.drawable.full_star);
        mAppRatingListener.onAppRated(FIVE_STAR_RATING);
        setOnDismissListener(null);
        dismiss();
    }

    public interface AppRatingListener {

        /**
         * starsRate is always from 1 to 5.
         */
        void onAppRated(int starsRate);
    }
}
