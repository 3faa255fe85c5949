/*
 * Decides when to ask the player for a rating and handles the answer. appLaunched counts launches
 * in the default SharedPreferences and, once the count reaches three and two days have passed
 * since the stored timestamp, shows DialogRateApp. Four or more stars lead to a dialog offering
 * the Play Store page, and fewer stars lead to a thanks dialog. Confirming either dialog sets the
 * rated flag, which ends all later prompts, while dismissing the rating dialog or choosing later
 * resets the timestamp so the next prompt waits another two days.
 */
package ua.talrarel.hexagonmasterpuzzle.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.RatingEvent;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.dialog.DialogRateApp;

public class AppRater {

  private static final String APP_RATED_KEY = "app_rated_key";

  private static final String SESSION_START_COUNT_KEY = "session_start_count_key";

  /**
   * Holds the first-launch time at first, then is overwritten with the time of a dismiss or a
   * later choice, so the two-day wait restarts from that moment.
   */
  private static final String TIME_DELAY_KEY = "time_delay_key";

  /**
   * Stores the last star count chosen in DialogRateApp.
   */
  private static final String RATED_STARS_COUNT = "rated_stars_count";

  /**
   * Minimum launch count before the dialog can appear.
   */
  private static final long SESSION_DELAY = 3;

  private static final long TIME_DELAY = 172_800_000; //2 days

  /**
   * Ratings at or above this count take the store path.
   */
  private static final int POSITIVE_STARS_COUNT = 4;

  /**
   * Call on each launch; once the rated flag is set it returns at once, so the counter stops
   * growing. Example: on the third launch, three days after the first, sessionCount is 3 and
   * timeDelay plus 172,800,000 ms is in the past, so the dialog shows.
   */
  public static void appLaunched(final Activity activity) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    if (prefs.getBoolean(APP_RATED_KEY, false)) {
      return;
    }

    SharedPreferences.Editor editor = prefs.edit();

    // Increment launch counter
    long sessionCount = prefs.getLong(SESSION_START_COUNT_KEY, 0) + 1;
    editor.putLong(SESSION_START_COUNT_KEY, sessionCount);

    // Get date of first launch
    long timeDelay = prefs.getLong(TIME_DELAY_KEY, 0);
    // Zero means no timestamp has been stored yet, so the current time becomes the start of the
    // wait.
    if (timeDelay == 0) {
      timeDelay = System.currentTimeMillis();
      editor.putLong(TIME_DELAY_KEY, timeDelay);
    }

    //Let's show dialog
    if (sessionCount >= SESSION_DELAY && timeDelay + TIME_DELAY < System.currentTimeMillis()) {
      // Both conditions must hold, but the counter is never reset, so after the third launch only
      // the time check holds back later prompts.
      DialogRateApp ratingDialog =
          new DialogRateApp(activity, new DialogRateApp.AppRatingListener() {
            @Override public void onAppRated(int starsCount) {
              if (starsCount >= POSITIVE_STARS_COUNT) {
                onPositiveRating(activity, starsCount);
              } else {
                onNegativeRating(activity, starsCount);
              }
              PreferenceManager.getDefaultSharedPreferences(activity)
                  .edit()
                  .putInt(RATED_STARS_COUNT, starsCount)
                  .apply();

              Answers.getInstance()
                  .logRating(new RatingEvent().putRating(starsCount)
                      .putCustomAttribute("Stars", starsCount + " stars"));
            }
          });
      // Runs on every dismissal, including the one after a rating is picked, so the two-day wait
      // always restarts.
      ratingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialogInterface) {
          PreferenceManager.getDefaultSharedPreferences(activity)
              .edit()
              .putLong(TIME_DELAY_KEY, System.currentTimeMillis())
              .apply();
        }
      });
      ratingDialog.show();

      Answers.getInstance().logCustom(new CustomEvent("Rate Us Dialog Show"));
    }

    // Commits the counter and the first-launch time after the dialog is set up.
    editor.apply();
  }

  /**
   * Puts the star count into the title and offers the store page or a later reminder.
   */
  private static void onPositiveRating(final Context context, int rating) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(
        String.format(context.getString(R.string.ask_for_rating_title), String.valueOf(rating)))
        .setMessage(R.string.ask_for_rating_message)
        .setPositiveButton(R.string.rate_button_text,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                try {
                  // The market URI opens the Play Store app; if no activity handles it, the https
                  // store page opens instead.
                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                      "market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                      "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(APP_RATED_KEY, true)
                    .apply();
                Answers.getInstance().logCustom(new CustomEvent("Rate Us. Yes"));
              }
            })
        .setNegativeButton(R.string.later_button_text,
            new DialogInterface.OnClickListener() {
              // Leaves the rated flag false, so the prompt comes back after another two days, the
              // launch count already being past three.
              public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putLong(TIME_DELAY_KEY, System.currentTimeMillis())
                    .apply();
                Answers.getInstance().logCustom(new CustomEvent("Rate Us. No"));
              }
            });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Low ratings get only a thanks dialog, with no store link.
   */
  private static void onNegativeRating(final Context context, int rating) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(
        R.string.thanks_for_rating_title)
        .setPositiveButton(android.R.string.ok,
            new DialogInterface.OnClickListener() {
              // Pressing OK counts as rated, so no further prompts appear.
              public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(APP_RATED_KEY, true)
                    .apply();
              }
            });
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
