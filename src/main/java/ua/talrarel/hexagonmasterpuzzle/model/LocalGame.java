/*
 * ActiveAndroid row in the LocalGames table that records, per level number, whether that level is
 * completed. Model supplies saving, loading and the row id, and the two fields map to the
 * level_number and completed columns.
 */
package ua.talrarel.hexagonmasterpuzzle.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LocalGames")
public class LocalGame extends Model {

  @Column(name = "level_number") private int mNumber;

  @Column(name = "completed") private boolean mIsCompleted;

  public int getNumber() {
    return mNumber;
  }

  public void setNumber(int number) {
    this.mNumber = number;
  }

  public boolean isCompleted() {
    return mIsCompleted;
  }

  public void setCompleted(boolean completed) {
    this.mIsCompleted = completed;
  }
}
