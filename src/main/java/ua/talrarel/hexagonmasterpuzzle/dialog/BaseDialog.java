/*
 * Base for the app's dialogs. The constructor dims what lies behind at half strength, clears the
 * window background, inflates the subclass layout and blocks cancelling. It then binds annotated
 * views and loads the shared preferences and the medium font for subclasses to use.
 */
package ua.talrarel.hexagonmasterpuzzle.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatDialog;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseDialog extends AppCompatDialog {

    protected final Typeface mMediumFont;
    protected Context mContext;
    protected SharedPreferences mPrefs;

    public BaseDialog(Context context, int theme) {
        super(context, theme);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getLayoutResId runs inside this constructor, before subclass field initializers, so
        // implementations should only return a constant.
        setContentView(getLayoutResId());
        setCancelable(false);

        // Must follow setContentView so the views exist. It also fills subclass view fields before
        // the subclass constructor body runs, which PauseDialog relies on.
        ButterKnife.bind(this);

        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        this.mMediumFont = Typeface.createFromAsset(mContext.getAssets(), "medium.ttf");
    }

    @LayoutRes
    protected abstract int getLayoutResId();
}
