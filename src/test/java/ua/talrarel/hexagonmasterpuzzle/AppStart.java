/*
 * Each pass builds the activity named by the current intent and runs it through create, start and
 * resume. It then lets the main looper run for two seconds and takes the next activity started,
 * until an activity starts nothing. The last activity built is the screen reported: its text views
 * are printed depth first and its window is drawn into a bitmap.
 */
package ua.talrarel.hexagonmasterpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test of the suite): launches the app as the launcher does, follows the
 * activities it starts to the screen the user sees, prints that screen's visible texts and writes
 * it to target/screen.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent; if the package has none, the loop never runs and activity stays
        // null for the lines below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Two seconds of main-looper time let starts that were posted with a delay happen
            // before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Returns and removes the recorded start, so each intent is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden containers
        // are skipped, as are empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
