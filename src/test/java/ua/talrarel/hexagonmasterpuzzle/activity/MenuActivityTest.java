/*
 * Exercises the main menu under Robolectric: launch through the splash screen, the starting
 * balance, rewarded videos and their daily limit, exits with an interstitial, Play Games screens,
 * invitations and the store-page link. Tests start a menu, click its buttons and advance time with
 * TestSupport.idle. They then inspect the next started intent, the shadow log, shared preferences
 * or the LocalDataManager user. The free-coins limit is set up by writing the default preferences
 * file before the menu starts and reads it.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.games.Games;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.model.User;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The Robolectric application, used for its package manager and for writing preferences before
     * an activity starts.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    /**
     * Starts a fresh menu and idles 1500 ms so its start-up work on the main looper has run before
     * a test reads its views.
     */
    private MenuActivity startMenu() {
        MenuActivity menu = TestSupport.start(MenuActivity.class, new Intent());
        TestSupport.idle(1500);
        return menu;
    }


    @Test
    public void launcherOpensMenuWithStartingBalance() {
        // The launcher intent resolves to SplashActivity, which finishes itself once it has queued
        // the menu.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = TestSupport.start(SplashActivity.class, launch);
        assertTrue(splash.isFinishing());

        MenuActivity menu = TestSupport.start(MenuActivity.class, TestSupport.nextStarted(splash, MenuActivity.class));
        // A new user starts with 600 coins, 5 add blocks and 3 remove blocks.
        assertEquals("600", menu.mCoinsCount.getText().toString());
        User user = LocalDataManager.getInstance().getUser();
        assertEquals(5, user.getAddBlocks());
        assertEquals(3, user.getRemoveBlocks());
    }

    @Test
    public void watchedVideoAddsFiftyCoins() {
        MenuActivity menu = startMenu();
        assertEquals(View.VISIBLE, menu.mFreeCoinsBtn.getVisibility());

        menu.mFreeCoinsBtn.performClick();
        TestSupport.idle(2000);

        // One watched video adds 50 coins, so 600 becomes 650 both in storage and on the label.
        assertEquals(650, LocalDataManager.getInstance().getUser().getCoins());
        assertEquals("650", menu.mCoinsCount.getText().toString());
        // the next video loads after the button was hidden, and shows it again
        assertEquals(View.VISIBLE, menu.mFreeCoinsBtn.getVisibility());
    }

    @Test
    public void freeCoinsHideAfterTenVideosADayAndComeBackTheNextDay() {
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        // The package name plus _preferences in mode 0 is the file
        // PreferenceManager.getDefaultSharedPreferences uses, so this writes the store the menu
        // reads. commit is synchronous, so the values are in place before startMenu. With today's
        // date and a count of 10 the limit is reached and the button is GONE.
        mApp.getSharedPreferences(mApp.getPackageName() + "_preferences", 0).edit()
                .putString("free_coins_date", today).putInt("free_coins_video_limit", 10).commit();
        assertEquals(View.GONE, startMenu().mFreeCoinsBtn.getVisibility());

        // Only the date changes: with an old date the stored count of 10 no longer applies and the
        // button is visible again.
        mApp.getSharedPreferences(mApp.getPackageName() + "_preferences", 0).edit()
                .putString("free_coins_date", "01.01.2000").commit();
        assertEquals(View.VISIBLE, startMenu().mFreeCoinsBtn.getVisibility());
    }

    @Test
    public void everySecondExitShowsTheInterstitialBeforeFinishing() {
        MenuActivity first = startMenu();
        // The first exit finishes the menu at once.
        first.mExitBtn.performClick();
        TestSupport.idle(200);
        assertTrue(first.isFinishing());

        MenuActivity second = startMenu();
        // The second exit shows the interstitial first, so the menu is not finishing right after
        // back is pressed and finishes only after a further 100 ms of idle.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        TestSupport.idle(100);
        assertTrue(second.isFinishing());
    }

    @Test
    public void leaderboardAndAchievementsOpenPlayGamesScreens() {
        MenuActivity menu = startMenu();
        menu.mLeaderBoard.performClick();
        TestSupport.idle(200);
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // achievements intent.
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS, shadowOf(menu).getNextStartedActivity().getAction());

        menu.findViewById(R.id.main_menu_achievement_button).performClick();
        TestSupport.idle(200);
        assertEquals(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void inviteCarriesTheInvitationAndLogsHowManyWereSent() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.main_menu_invite_button).performClick();
        TestSupport.idle(200);
        Intent invite = shadowOf(menu).getNextStartedActivity();
        // The invite intent carries the title, message and call-to-action strings from resources.
        assertEquals(menu.getString(R.string.invitation_title), invite.getStringExtra(AppInviteInvitation.EXTRA_TITLE));
        assertEquals(menu.getString(R.string.invitation_message), invite.getStringExtra(AppInviteInvitation.EXTRA_MESSAGE));
        assertEquals(menu.getString(R.string.invitation_cta), invite.getStringExtra(AppInviteInvitation.EXTRA_CALL_TO_ACTION));

        // Clearing the log makes index 0 the entry written by this result.
        ShadowLog.clear();
        // A successful invite result with two invitation ids is expected to log the count under
        // the Answers tag as Invited users=2.
        menu.onActivityResult(9121, Activity.RESULT_OK,
                new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"a", "b"}));
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("Invited users=2"));
    }

    @Test
    public void feedbackOpensTheStorePageAndFallsBackToTheWebPage() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.main_menu_feedback_button).performClick();
        TestSupport.idle(200);
        // By default Robolectric does not check whether any activity resolves an intent, so the
        // market: URI is started as is.
        assertEquals(Uri.parse("market://details?id=ua.talrarel.hexagonmasterpuzzle"),
                shadowOf(menu).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=ua.talrarel.hexagonmasterpuzzle"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser only for the https page and turning on checkActivities makes the
        // unresolved market intent throw, so the menu has to fall back to the web page.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(mApp).checkActivities(true);
        menu.findViewById(R.id.main_menu_feedback_button).performClick();
        TestSupport.idle(200);
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
        // Nothing else is queued: the failed market intent was not recorded, only the fallback.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
