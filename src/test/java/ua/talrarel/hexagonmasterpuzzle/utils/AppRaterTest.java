/*
 * Robolectric tests of the menu's rating prompt. Each test seeds the launch count and first-launch
 * time in the default SharedPreferences, starts MenuActivity, and checks whether a DialogRateApp
 * appears and where its star choices lead. launch() detects a newly shown rating dialog, rate()
 * taps a star and returns the dialog that follows, and press() taps one of that dialog's buttons.
 * setUp resets the app through TestSupport before each test.
 */
package ua.talrarel.hexagonmasterpuzzle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.activity.MenuActivity;
import ua.talrarel.hexagonmasterpuzzle.dialog.DialogRateApp;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One day in milliseconds, 86,400,000. The type is long, so multiples such as 9 * DAY
     * (777,600,000) are computed in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final SharedPreferences mPrefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    /**
     * Fakes earlier launches by storing the count and a first-launch time firstLaunchAgo ms before
     * now, e.g. (2, 3 * DAY) stores 2 and now − 259,200,000. commit() writes synchronously, so the
     * next launch reads these values.
     */
    private void launchedBefore(long launches, long firstLaunchAgo) {
        mPrefs.edit().putLong("session_start_count_key", launches)
                .putLong("time_delay_key", System.currentTimeMillis() - firstLaunchAgo).commit();
    }

    /**
     * Set by each launch(); tests read the activities it started from here.
     */
    private MenuActivity mMenu;

    /**
     * Launches the menu; the rating dialog if it asked, else null.
     */
    private Dialog launch() {
        Dialog before = ShadowDialog.getLatestDialog();
        mMenu = TestSupport.start(MenuActivity.class, new Intent());
        Dialog latest = ShadowDialog.getLatestDialog();
        // Comparing with the dialog that existed before the start stops a dialog left from an
        // earlier launch from counting. A dialog of any other type also gives null.
        return latest != before && latest instanceof DialogRateApp ? latest : null;
    }

    private static AlertDialog rate(Dialog rating, int starId) {
        rating.findViewById(starId).performClick();
        TestSupport.idle(100);
        // This is the dialog shown after the star tap; the cast throws if it is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestSupport.idle(100);
    }

    @Test
    public void theThirdLaunchTwoDaysOnAsksAndFiveStarsOpenTheStore() {
        // Two earlier launches, the first three days ago, make this the third launch, past both
        // thresholds the test name states.
        launchedBefore(2, 3 * DAY);
        AlertDialog ask = rate(launch(), R.id.dialog_rate_app_star_5);
        press(ask, DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(mMenu).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=ua.talrarel.hexagonmasterpuzzle"), store.getData());
        // Even far past both thresholds, the finished five-star rating keeps the prompt from
        // showing again.
        launchedBefore(9, 9 * DAY);
        assertEquals(null, launch());
    }

    @Test
    public void thePromptWaitsForTheThirdLaunchAndTwoDays() {
        // A first launch with no stored values shows nothing but records a nonzero first-launch
        // time.
        assertEquals(null, launch());
        assertTrue(mPrefs.getLong("time_delay_key", 0) != 0);
        // Enough days but only one earlier launch, then enough launches but only one day: neither
        // case shows the prompt.
        launchedBefore(1, 3 * DAY);
        assertEquals(null, launch());
        launchedBefore(5, DAY);
        assertEquals(null, launch());
    }

    @Test
    public void closingOrLaterRestartTheWaitAndLowRatingsOnlyThank() {
        launchedBefore(2, 3 * DAY);
        // Dismissing without rating leaves the stored values as they were, yet the next launch
        // shows no prompt, so the wait has restarted.
        launch().dismiss();
        TestSupport.idle(100);
        assertEquals(null, launch());

        launchedBefore(3, 3 * DAY);
        // Four stars lead to a dialog whose negative button leaves the app unrated and restarts
        // the wait.
        press(rate(launch(), R.id.dialog_rate_app_star_4), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mPrefs.getBoolean("app_rated_key", false));
        assertEquals(null, launch());

        launchedBefore(4, 3 * DAY);
        AlertDialog thanks = rate(launch(), R.id.dialog_rate_app_star_2);
        // Two stars lead to a thank-you dialog with no visible negative button; its positive
        // button still marks the app as rated.
        assertEquals(View.GONE, thanks.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(thanks, DialogInterface.BUTTON_POSITIVE);
        assertTrue(mPrefs.getBoolean("app_rated_key", false));
        launchedBefore(5, 3 * DAY);
        assertEquals(null, launch());
    }
}
