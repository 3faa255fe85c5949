/*
 * Checks the settings dialog opened from the main menu. Its two switches start on, and toggling
 * them writes sound_enabled and notifications_enabled to the default preferences at once.
 * SoundUtils.isPlaySound follows the sound flag, and a reopened dialog reads the saved values
 * back.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.TestSupport;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    private static Dialog openSettings(MenuActivity menu) {
        // Clicks the settings button, idles so the click is handled, and returns the newest dialog
        // Robolectric has seen shown.
        menu.findViewById(R.id.main_menu_settings_button).performClick();
        TestSupport.idle(200);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void switchesAreSavedRestoredAndSoundOffSilencesTheGame() {
        MenuActivity menu = TestSupport.start(MenuActivity.class, new Intent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
        // Sound is on before any setting is touched.
        assertTrue(SoundUtils.isPlaySound(menu));

        Dialog settings = openSettings(menu);
        SwitchCompat sound = settings.findViewById(R.id.dialog_settings_sound_switch);
        SwitchCompat notifications = settings.findViewById(R.id.dialog_settings_notification_switch);
        assertTrue(sound.isChecked());
        assertTrue(notifications.isChecked());
        sound.setChecked(false);
        notifications.setChecked(false);
        // The switches save as soon as they change, while the dialog is still open. The default of
        // true in getBoolean would hide a missing key, so reading false proves the write happened.
        assertFalse(prefs.getBoolean("sound_enabled", true));
        assertFalse(prefs.getBoolean("notifications_enabled", true));
        assertFalse(SoundUtils.isPlaySound(menu));
        // The exit button dismisses the dialog.
        settings.findViewById(R.id.dialog_settings_exit_btn).performClick();
        assertFalse(settings.isShowing());
        TestSupport.idle(100);

        // A newly opened dialog starts with both switches off, taken from the saved preferences.
        Dialog again = openSettings(menu);
        assertFalse(((SwitchCompat) again.findViewById(R.id.dialog_settings_sound_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.dialog_settings_notification_switch)).isChecked());
    }
}
