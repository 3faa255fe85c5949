/*
 * Maps a level task type string to the hexagon drawable shown for that task, loading it through
 * AppCompatDrawableManager.
 */
package ua.talrarel.hexagonmasterpuzzle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.model.Level;

public class Utils {

  /**
   * Each of the ten Level.TASK_ strings picks one drawable; any other string leaves the result
   * null, and a null taskName throws a NullPointerException because a switch on a String calls
   * hashCode.
   */
  public static Drawable getTaskDrawable(Context context, String taskName) {
    Drawable drawable = null;
    switch (taskName) {
      case Level.TASK_ANY:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_any);
        break;
      case Level.TASK_BLUE:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_blue);
        break;
      case Level.TASK_BROWN:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_brown);
        break;
      case Level.TASK_GREEN:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_green);
        break;
      // The match is exact and case-sensitive, so the JSON task value must be light_blue with its
      // underscore.
      case Level.TASK_LIGHT_BLUE:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_light_blue);
        break;
      case Level.TASK_ORANGE:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_orange);
        break;
      case Level.TASK_PINK:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_pink);
        break;
      case Level.TASK_RED:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_red);
        break;
      case Level.TASK_VIOLET:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_violet);
        break;
      case Level.TASK_YELLOW:
        drawable = AppCompatDrawableManager.get()
            .getDrawable(context, R.drawable.hexagon_task_yellow);
        break;
    }

    return drawable;
  }
}
