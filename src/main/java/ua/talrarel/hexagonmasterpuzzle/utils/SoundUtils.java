/*
 * Plays short game sounds through one shared static SoundPool and keeps the sound-on setting.
 * playSound loads all six clips on first use, then plays the requested one only while the setting
 * is on. The setting is read from the default SharedPreferences once and cached, and setPlaySound
 * updates the preference and the cache together.
 */
package ua.talrarel.hexagonmasterpuzzle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import ua.talrarel.hexagonmasterpuzzle.R;

public class SoundUtils {

  public static final String PREF_SOUND_ENABLED = "sound_enabled";

  public static final String PREF_NOTIFICATIONS_ENABLED = "notifications_enabled";

  /**
   * Each sound id is a key in sSoundPoolMap and is also passed to load as its priority.
   */
  public static final Integer START_GAME = 0;

  public static final Integer PICK = 1;

  public static final Integer DROP = 2;

  public static final Integer CLEAR_LINE = 3;

  public static final Integer VICTORY = 4;

  public static final Integer GAME_OVER = 5;

  private static SoundPool sSoundPool;

  private static Map<Integer, Integer> sSoundPoolMap;

  private static Boolean sPlaySound = null;

  public static void initSounds(Context context) {
    // Allows up to five streams at once on the music stream; the third argument is the sample-rate
    // quality.
    sSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
    sSoundPoolMap = new HashMap<>();
    sSoundPoolMap.put(START_GAME, sSoundPool.load(context, R.raw.start_game, START_GAME));
    sSoundPoolMap.put(PICK, sSoundPool.load(context, R.raw.pick, PICK));
    sSoundPoolMap.put(DROP, sSoundPool.load(context, R.raw.drop, DROP));
    sSoundPoolMap.put(CLEAR_LINE, sSoundPool.load(context, R.raw.clear_line, CLEAR_LINE));
    sSoundPoolMap.put(VICTORY, sSoundPool.load(context, R.raw.victory, VICTORY));
    sSoundPoolMap.put(GAME_OVER, sSoundPool.load(context, R.raw.game_over, GAME_OVER));
  }

  /**
   * Defaults to on when nothing is stored; later calls return the cached value without reading
   * preferences.
   */
  public static boolean isPlaySound(Context context) {
    if (sPlaySound == null) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      sPlaySound = preferences.getBoolean(PREF_SOUND_ENABLED, true);
    }

    return sPlaySound;
  }

  public static void setPlaySound(Context context, boolean playSound) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit().putBoolean(PREF_SOUND_ENABLED, playSound).apply();
    sPlaySound = playSound;
  }

  public static void playSound(Context context, int sound) {
    if (sSoundPool == null || sSoundPoolMap == null) {
      initSounds(context);
    }

    if (isPlaySound(context)) {
      // sound must be one of the six constants, because the map result is unboxed to the pool's
      // int sample id.
      sSoundPool.play(sSoundPoolMap.get(sound), 1, 1, 1, 0, 1f);
    }
  }
}
