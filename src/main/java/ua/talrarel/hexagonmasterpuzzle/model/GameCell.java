/*
 * Holds one board cell: its x, y, z position, whether it is empty or busy, the ImageView that
 * draws it, and a suggest flag. Only value and the three coordinates carry @Expose, so Gson with
 * expose-only filtering reads and writes just those four.
 */
package ua.talrarel.hexagonmasterpuzzle.model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;

public class GameCell {

  public static final int BUSY_CELL = 1;

  public static final int EMPTY_CELL = 0;

  /**
   * Starts as EMPTY_CELL; setValue stores any int without checking it against BUSY_CELL or
   * EMPTY_CELL.
   */
  @Expose private int value = EMPTY_CELL;

  @Expose private int x, y, z;

  private ImageView image;

  private boolean suggest;

  public GameCell(int x, int y, int z, ImageView imageView) {
    this.x = x;
    this.y = y;
    this.z = z;
    image = imageView;
  }

  public int getValue() {
    return value;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  public ImageView getImageView() {
    return image;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public boolean isSuggest() {
    return suggest;
  }

  public void setSuggest(boolean suggest) {
    this.suggest = suggest;
  }
}
