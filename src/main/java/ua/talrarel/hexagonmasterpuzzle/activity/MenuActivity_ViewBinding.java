/*
 * Connects MenuActivity to its menu layout. The constructor looks up each required view by id
 * under the given root. It stores the typed views in the activity's fields and attaches a
 * debounced click listener that forwards to the matching activity handler. Every clickable view is
 * also kept in a private field here, so unbind can later remove its listener and drop the
 * reference. Binding needs the activity's content view to exist already, and unbind may run only
 * once per binding.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.talrarel.hexagonmasterpuzzle.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MenuActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can detach them. Some handlers are
   * reached from two of these views, such as the levels text button and the levels image button.
   */
  private View playLevelsView;
  private View playSoloView;
  private View exitView;
  private View freeCoinsView;
  private View leaderBoardView;
  private View coinsContainerView;
  private View playStageImageView;
  private View playSoloImageView;
  private View shopView;
  private View achievementView;
  private View feedbackView;
  private View inviteView;
  private View settingsView;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. The window must already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    // Reused for each lookup. The raw View receives the listener even when a typed cast of it is
    // stored in the activity.
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // that needed it. A layout missing this button therefore fails at bind time instead of later
    // with a null.
    view = Utils.findRequiredView(source, R.id.main_menu_play_levels_button, "field 'mPlayStageBtn' and method 'onLevelsClick'");
    target.mPlayStageBtn = Utils.castView(view, R.id.main_menu_play_levels_button, "field 'mPlayStageBtn'", TextView.class);
    playLevelsView = view;
    // Debounced listener: a second tap that arrives before the first click has been dispatched is
    // ignored, so one double tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_play_solo_button, "field 'mPlaySoloBtn' and method 'onPlaySoloClick'");
    target.mPlaySoloBtn = Utils.castView(view, R.id.main_menu_play_solo_button, "field 'mPlaySoloBtn'", TextView.class);
    playSoloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaySoloClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_exit_button, "field 'mExitBtn' and method 'onExitClick'");
    target.mExitBtn = Utils.castView(view, R.id.main_menu_exit_button, "field 'mExitBtn'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_free_coins_button, "field 'mFreeCoinsBtn' and method 'onFreeCoinsClick'");
    target.mFreeCoinsBtn = Utils.castView(view, R.id.main_menu_free_coins_button, "field 'mFreeCoinsBtn'", TextView.class);
    freeCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeCoinsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_leaderboard, "field 'mLeaderBoard' and method 'onLeaderBoardClick'");
    target.mLeaderBoard = Utils.castView(view, R.id.main_menu_leaderboard, "field 'mLeaderBoard'", ImageView.class);
    leaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderBoardClick();
      }
    });
    // The coins counter container doubles as a shop button. onShopClick receives the clicked view
    // here, the same as with the dedicated shop button below.
    view = Utils.findRequiredView(source, R.id.coins_container, "field 'mCoinsContainer' and method 'onShopClick'");
    target.mCoinsContainer = Utils.castView(view, R.id.coins_container, "field 'mCoinsContainer'", LinearLayout.class);
    coinsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick(p0);
      }
    });
    // Display only: bound as a field but given no listener, so unbind clears the field without
    // touching a listener.
    target.mCoinsCount = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'mCoinsCount'", TextView.class);
    // Views from here on are bound only for clicks and have no activity field. The two image
    // buttons reuse the handlers of the text buttons above.
    view = Utils.findRequiredView(source, R.id.play_stage_image_button, "method 'onLevelsClick'");
    playStageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_solo_image_button, "method 'onPlaySoloClick'");
    playSoloImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaySoloClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_shop_button, "method 'onShopClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_achievement_button, "method 'onAchievementClick'");
    achievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_feedback_button, "method 'onFeedbackClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_invite_button, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_settings_button, "method 'onSettingsClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw instead of working on stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so the view hierarchy can
    // be collected after the activity is gone.
    target.mPlayStageBtn = null;
    target.mPlaySoloBtn = null;
    target.mExitBtn = null;
    target.mFreeCoinsBtn = null;
    target.mLeaderBoard = null;
    target.mCoinsContainer = null;
    target.mCoinsCount = null;

    // Each listener holds the activity. Removing it from the view breaks that link, and then the
    // stored reference is dropped.
    playLevelsView.setOnClickListener(null);
    playLevelsView = null;
    playSoloView.setOnClickListener(null);
    playSoloView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    freeCoinsView.setOnClickListener(null);
    freeCoinsView = null;
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
    coinsContainerView.setOnClickListener(null);
    coinsContainerView = null;
    playStageImageView.setOnClickListener(null);
    playStageImageView = null;
    playSoloImageView.setOnClickListener(null);
    playSoloImageView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    achievementView.setOnClickListener(null);
    achievementView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
