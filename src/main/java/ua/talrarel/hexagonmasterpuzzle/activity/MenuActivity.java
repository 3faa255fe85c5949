/*
 * Runs the game's main menu: it shows the player's coin balance and opens the levels, solo game,
 * shop, settings, store page, invites, leaderboards and achievements. Each tap first plays a short
 * press animation through animateClick, and the real action runs only in that animation's end
 * callback. A rewarded video adds coins and is offered through a free-coins button, which appears
 * only while a video is loaded and the daily view limit stored in shared preferences is not
 * reached. Leaving the menu goes through showAdsIfNeeded, which shows an interstitial on every
 * second exit and finishes the activity once the ad closes. The coins container stays disabled
 * until the billing client reports ready, and that enabled state is what decides whether the shop
 * can open.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.games.Games;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.dialog.SettingsDialog;
import ua.talrarel.hexagonmasterpuzzle.dialog.ShopDialog;
import ua.talrarel.hexagonmasterpuzzle.utils.AppRater;

public class MenuActivity extends BaseActivity {

    public static final String SKU_COINS_500 = "coins_500";
    public static final String SKU_COINS_1250 = "coins_1250";
    public static final String SKU_COINS_5000 = "coins_5000";
    public static final String SKU_COINS_12500 = "coins_12500";
    public static final String SKU_COINS_25000 = "coins_25000";
    public static final String SKU_COINS_50000 = "coins_50000";
    public static final String INTERSTITIAL_COUNTER_KEY = "interstitial_counter";
    /**
     * Exit interstitials are shown only when the persisted exit counter is a multiple of this
     * value, so every second exit with the value 2.
     */
    public static final int INTERSTITIAL_INTERVAL = 2;
    public static final long CLICK_ANIMATION_DURATION = 50;
    /**
     * Compared with a strict greater-than against the daily count, so counts 0 through 9 still
     * show the button and up to ten videos can be closed per day.
     */
    private static final int FREE_COINS_VIDEO_LIMIT = 9;
    private static final int REQUEST_ACHIEVEMENTS = 7167;
    private static final int REQUEST_LEADERBOARD = 4331;
    private static final int REQUEST_INVITE = 9121;
    private static final long FREE_COINS_ANIMATION_DURATION = 300;
    private static final int COINS_REWARD = 50;
    private static final String FREE_COINS_VIDEO_LIMIT_KEY = "free_coins_video_limit";
    private static final String FREE_COINS_DATE_KEY = "free_coins_date";
    private InterstitialAd mInterstitialAd;
    /**
     * Records which action must run once the interstitial closes: 0 means none, 1 means finish the
     * activity. It is reset to 0 on each showAdsIfNeeded call and set to 1 only when an ad is
     * actually shown.
     */
    private int mSelectedAdType;
    private RewardedVideoAd mRewardedVideoAd;

    @BindView(R.id.main_menu_play_levels_button)
    TextView mPlayStageBtn;

    @BindView(R.id.main_menu_play_solo_button)
    TextView mPlaySoloBtn;

    @BindView(R.id.main_menu_exit_button)
    ImageView mExitBtn;

    @BindView(R.id.main_menu_free_coins_button)
    TextView mFreeCoinsBtn;

    @BindView(R.id.coins_container)
    LinearLayout mCoinsContainer;

    @BindView(R.id.coins_count)
    TextView mCoinsCount;

    @BindView(R.id.main_menu_leaderboard)
    ImageView mLeaderBoard;

    /**
     * Ignores its View argument, so it is called with null from the ad paths.
     */
    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private SettingsDialog mSettingsDialog;
    private ShopDialog mShopDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Passed to ShopDialog so a chosen product's sku and product strings are sent back to this
     * activity's buyProduct.
     */
    public interface BuyListener {
        void onBuyProduct(String sku, String product);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the inherited preference and data-manager fields before the coin label, the daily
        // video limit and the exit counter read them below.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.this);
        mDataManager = LocalDataManager.getInstance();

        mPlayStageBtn.setTypeface(mMediumFont);
        mPlaySoloBtn.setTypeface(mMediumFont);
        mFreeCoinsBtn.setTypeface(mMediumFont);
        mCoinsCount.setTypeface(mMediumFont);

        // The balance label is set here and refreshed only after a reward or a consumed purchase
        // while the shop is open.
        mCoinsCount.setText(String.valueOf(mDataManager.getUser().getCoins()));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Each loaded video re-runs the daily limit check, so the button only reappears if
                // today's count still allows it.
                showFreeCoins();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A new video is requested at once. Unless one is already loaded, the button
                // shrinks and is hidden, and it returns through onRewardedVideoAdLoaded when the
                // next video arrives.
                loadRewardedVideo();
                if (!mRewardedVideoAd.isLoaded()) {
                    ViewAnimator.animate(mFreeCoinsBtn).scale(1f, 0f)
                            .duration(FREE_COINS_ANIMATION_DURATION)
                            .onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    mFreeCoinsBtn.setVisibility(View.GONE);
                                }
                            }).start();
                }
                // The daily count goes up on every close, whether or not onRewarded fired, so
                // videos closed early also count toward the limit.
                incrementRewardedVideoShown();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Answers.getInstance().logCustom(new CustomEvent("Rewarded video finished"));
                // Grants the fixed reward of 50 coins through the data manager, then reads the new
                // total back for the label.
                mDataManager.addCoins(COINS_REWARD);
                mCoinsCount.setText(String.valueOf(mDataManager.getUser().getCoins()));

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }
        });
        loadRewardedVideo();
        // The rewarded video object is the shared SDK instance, so a video loaded earlier may
        // already be waiting; the loaded callback would not fire again, so the button is shown
        // here.
        if (mRewardedVideoAd.isLoaded()) { showFreeCoins(); }

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Only type 1 (exit) maps to an action; any other value, including the reset 0,
                // just reloads the ad.
                View.OnClickListener listener = null;
                switch (mSelectedAdType) {
                    case 1: {
                        listener = exitClickListener;
                        break;
                    }
                }
                if (listener != null) { listener.onClick(null); }
                // Interstitials are single use, so a fresh one is requested after each close to be
                // ready for the next shown exit.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                Answers.getInstance().logCustom(new CustomEvent("Interstitial clicked"));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        loadInterstitial();

        AppRater.appLaunched(this);
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadRewardedVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111", adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only invitation results are handled; leaderboard and achievement screens return here but
        // need nothing done.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {

                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, intent);

                // Logs how many invitations were sent, taken as the length of the returned id
                // array; nothing is logged when the id array is null.
                if (ids != null) {
                    Answers.getInstance().logInvite(new InviteEvent()
                            .putMethod("Firebase Invites")
                            .putCustomAttribute("Invited users", ids.length));
                }
            }
        }
    }

    @Override
    protected void initBillingClient() {
        super.initBillingClient();

        // Disables the coins container while the billing client connects; onShopClick uses this
        // state as its billing-ready flag.
        mCoinsContainer.setEnabled(false);
    }

    @Override
    protected void onBillingReady() {
        super.onBillingReady();

        // Re-enables the coins container, so the next shop tap opens the dialog instead of
        // restarting billing.
        mCoinsContainer.setEnabled(true);
    }

    @Override
    protected void onPurchaseConsumed() {
        super.onPurchaseConsumed();

        // Both the dialog contents and the coin label are refreshed only while the shop dialog is
        // on screen.
        if (mShopDialog != null && mShopDialog.isShowing()) {
            mShopDialog.refreshData();
            mCoinsCount.setText(String.valueOf(mDataManager.getUser().getCoins()));
        }
    }

    /**
     * Open dialogs are dismissed before super.onDestroy so they don't outlive the activity's
     * window. The rewarded video lets go of this screen's listener.
     */
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        if (mShopDialog != null && mShopDialog.isShowing()) {
            mShopDialog.dismiss();
        }

        if (mSettingsDialog != null && mSettingsDialog.isShowing()) {
            mSettingsDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showFreeCoins() {
        // The limit check also performs the daily reset, so it must run before the button is
        // shown.
        if (!freeCoinsLimitReached()) {
            ViewAnimator.animate(mFreeCoinsBtn).scale(0f, 1f)
                    .duration(FREE_COINS_ANIMATION_DURATION)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            mFreeCoinsBtn.setVisibility(View.VISIBLE);
                        }
                    }).start();
        }
    }

    private void incrementRewardedVideoShown() {
        // Reads the current count, with 0 when absent, and stores it plus one; for example 3
        // becomes 4.
        int count = mPrefs.getInt(FREE_COINS_VIDEO_LIMIT_KEY, 0);
        mPrefs.edit().putInt(FREE_COINS_VIDEO_LIMIT_KEY, ++count).apply();
    }

    /**
     * Today's date is formatted as day.month.year; when it differs from the stored date, including
     * on first run when the stored value is missing, the date is saved and the count reset to 0.
     * After ten closes today the count is 10, and since 10 > 9 the method returns true.
     */
    private boolean freeCoinsLimitReached() {
        boolean reached = false;
        DateFormat df =
                new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String dateString = df.format(new Date());
        // The video counter is reset once per day
        if (!mPrefs.getString(FREE_COINS_DATE_KEY, "").equals(dateString)) {
            SharedPreferences.Editor editor = mPrefs.edit();
            // Formats a second Date rather than reusing dateString.
            editor.putString(FREE_COINS_DATE_KEY, df.format(new Date()));
            editor.putInt(FREE_COINS_VIDEO_LIMIT_KEY, 0);
            editor.apply();
        }

        int count = mPrefs.getInt(FREE_COINS_VIDEO_LIMIT_KEY, 0);
        if (count > FREE_COINS_VIDEO_LIMIT) { reached = true; }
        return reached;
    }

    private interface MenuAnimationListener {
        void onAnimationEnd();
    }

    /**
     * Scales the image to 90% and back, each step taking CLICK_ANIMATION_DURATION (50 ms), and
     * calls the listener only after the second step ends, about 100 ms after the tap. The optional
     * second view pulses in parallel with no callback, so the action timing follows the image
     * alone. The listener must not be null.
     */
    private void animateClick(final View image, final View button, final MenuAnimationListener listener) {

        ViewAnimator.animate(image).scale(1f, 0.9f).duration(CLICK_ANIMATION_DURATION).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                ViewAnimator.animate(image).scale(0.9f, 1f).duration(CLICK_ANIMATION_DURATION).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        listener.onAnimationEnd();
                    }
                }).start();
            }
        }).start();
        // A null button lets single-view taps use the same animation.
        if (button != null) {
            ViewAnimator.animate(button).scale(1f, 0.9f).duration(CLICK_ANIMATION_DURATION).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    ViewAnimator.animate(button).scale(0.9f, 1f).duration(CLICK_ANIMATION_DURATION).start();
                }
            }).start();
        }
    }

    /**
     * The text and image variants of the levels button share this handler, and both pulse
     * together.
     */
    @OnClick({R.id.main_menu_play_levels_button, R.id.play_stage_image_button})
    void onLevelsClick() {
        final Intent intent = new Intent(MenuActivity.this, LevelsActivity.class);

        animateClick(findViewById(R.id.main_menu_play_levels_button),
                findViewById(R.id.play_stage_image_button),
                new MenuAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The slide transition is set right after startActivity, and finish
                        // removes the menu from the back stack, so leaving the next screen does
                        // not return here.
                        MenuActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.activity_slide_left, R.anim.activity_slide_right);
                        finish();
                    }
                });
    }

    @OnClick({R.id.main_menu_play_solo_button, R.id.play_solo_image_button})
    void onPlaySoloClick() {
        final Intent intent = new Intent(MenuActivity.this, SoloGameActivity.class);

        animateClick(findViewById(R.id.main_menu_play_solo_button),
                findViewById(R.id.play_solo_image_button),
                new MenuAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        MenuActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.activity_slide_left, R.anim.activity_slide_right);
                        finish();
                    }
                });
    }

    @OnClick({R.id.main_menu_shop_button, R.id.coins_container})
    void onShopClick(View view) {

        // The container's enabled state stands for billing being ready, and it gates the shop
        // button too, not only taps on the coins container.
        if (mCoinsContainer.isEnabled()) {
            animateClick(view, null, new MenuAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // A new dialog is built on every open from the current mProducts, and the
                    // reference is kept so onPurchaseConsumed and onDestroy can reach it.
                    mShopDialog = new ShopDialog(MenuActivity.this, mProducts, new BuyListener() {
                        @Override
                        public void onBuyProduct(String sku, String product) {
                            buyProduct(sku, product);
                        }
                    });
                    mShopDialog.show();
                }
            });

            // Logged at tap time, before the press animation ends.
            Answers.getInstance().logCustom(new CustomEvent("Shop click"));
        } else {
            // With billing not ready, the tap restarts the billing client instead of opening the
            // shop; the container stays disabled until onBillingReady.
            initBillingClient();
        }
    }

    @OnClick(R.id.main_menu_exit_button)
    void onExitClick() {
        animateClick(mExitBtn, null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Exit goes through the ad check rather than finishing directly, so an
                // interstitial can run first.
                showAdsIfNeeded(1);
            }
        });
    }

    private void showAdsIfNeeded(int adType) {
        mSelectedAdType = 0;
        switch (adType) {
            case 1: {
                View.OnClickListener listener = exitClickListener;
                // The interstitial is offered only on every INTERSTITIAL_INTERVAL-th exit
                int counter = mPrefs.getInt(INTERSTITIAL_COUNTER_KEY, 0);
                ++counter;
                if (counter == 100) {
                    counter = 0;
                }
                // The new counter is saved before the branch, so exits where no ad was loaded
                // still advance it.
                mPrefs.edit().putInt(INTERSTITIAL_COUNTER_KEY, counter).apply();
                if (counter % INTERSTITIAL_INTERVAL != 0) {
                    listener.onClick(null);
                } else {
                    // If no interstitial is loaded on an even count, the exit happens at once
                    // instead of waiting for an ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Set only after show, so onAdClosed finishes the activity only for an ad
                        // opened by this exit path.
                        mSelectedAdType = adType;
                    } else {
                        listener.onClick(null);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass; it takes the same counter and interstitial path as
        // the exit button, and the activity closes through finish.
        showAdsIfNeeded(1);
    }

    @OnClick(R.id.main_menu_free_coins_button)
    void onFreeCoinsClick() {
        animateClick(findViewById(R.id.main_menu_free_coins_button), null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Checked again after the animation, since the video could have been used or shown
                // in between; with none loaded the tap does nothing.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    @OnClick(R.id.main_menu_leaderboard)
    void onLeaderBoardClick() {
        animateClick(findViewById(R.id.main_menu_leaderboard), null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The games screens open only with a connected client; otherwise the tap does
                // nothing after the animation.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    try {
                        startActivityForResult(Games.Leaderboards
                                .getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);
                    } catch (SecurityException ex) {

                    }
                }
            }
        });
    }

    @OnClick(R.id.main_menu_achievement_button)
    void onAchievementClick() {
        animateClick(findViewById(R.id.main_menu_achievement_button), null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    try {
                        // Same guard as the leaderboard: the achievements screen opens only with a
                        // connected client, and a SecurityException is caught.
                        startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
                    } catch (SecurityException ex) {
                    }
                }
            }
        });
    }

    @OnClick(R.id.main_menu_feedback_button)
    void onFeedbackClick() {

        // Logged immediately on tap, before the animation and before the store opens.
        Answers.getInstance().logCustom(new CustomEvent("Google Play click"));

        animateClick(findViewById(R.id.main_menu_feedback_button), null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                try {
                    // Tries the Play Store app's market scheme first; if no activity handles it,
                    // the catch opens the same listing as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @OnClick(R.id.main_menu_invite_button)
    void onInviteClick(View view) {
        animateClick(view, null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The invitation title, message and call-to-action come from string resources, and
                // the result is matched in onActivityResult by REQUEST_INVITE.
                Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                        .setMessage(getString(R.string.invitation_message))
                        .setCallToActionText(getString(R.string.invitation_cta))
                        .build();
                startActivityForResult(intent, REQUEST_INVITE);
            }
        });
    }

    @OnClick(R.id.main_menu_settings_button)
    void onSettingsClick(View view) {
        animateClick(view, null, new MenuAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // A new settings dialog is made on each open, and the field keeps the latest one
                // so onDestroy can dismiss it.
                mSettingsDialog = new SettingsDialog(MenuActivity.this);
                mSettingsDialog.show();
            }
        });
    }
}
