/*
 * Describes one puzzle level as read from JSON by Gson: its number, how many colors it uses, three
 * tasks each made of a type string and a target count, and the list of board cells. The TASK_
 * constants are the type strings a task can hold, and Utils.getTaskDrawable turns each of them
 * into an icon. mIsCompleted has no @Expose, so it is not part of the level JSON when Gson filters
 * on that annotation and must be set through setCompleted.
 */
package ua.talrarel.hexagonmasterpuzzle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Level {

  /**
   * Each TASK_ value matches one case in Utils.getTaskDrawable; a type string outside this set
   * gets no drawable there.
   */
  public static final String TASK_ANY = "any";

  public static final String TASK_BLUE = "blue";

  public static final String TASK_BROWN = "brown";

  public static final String TASK_GREEN = "green";

  public static final String TASK_LIGHT_BLUE = "light_blue";

  public static final String TASK_ORANGE = "orange";

  public static final String TASK_PINK = "pink";

  public static final String TASK_RED = "red";

  public static final String TASK_VIOLET = "violet";

  public static final String TASK_YELLOW = "yellow";

  @Expose @SerializedName("number") private int mNumber;

  @Expose @SerializedName("colors_count") private int mColorsCount;

  /**
   * Each task type pairs with the count of the same ordinal, e.g. task_two with task_two_score.
   */
  @Expose @SerializedName("task_one") private String mTaskOneType;

  @Expose @SerializedName("task_two") private String mTaskTwoType;

  @Expose @SerializedName("task_three") private String mTaskThreeType;

  @Expose @SerializedName("task_one_score") private int mTaskOneCount;

  @Expose @SerializedName("task_two_score") private int mTaskTwoCount;

  @Expose @SerializedName("task_three_score") private int mTaskThreeCount;

  /**
   * Cells come from the same JSON object, each carrying its value and x, y, z.
   */
  @Expose @SerializedName("cells") private List<GameCell> mCells;

  private boolean mIsCompleted;

  public int getNumber() {
    return mNumber;
  }

  public void setNumber(int number) {
    this.mNumber = number;
  }

  public int getColorsCount() {
    return mColorsCount;
  }

  public void setColorsCount(int colorsCount) {
    this.mColorsCount = colorsCount;
  }

  public String getTaskOneType() {
    return mTaskOneType;
  }

  public void setTaskOneType(String taskOneType) {
    this.mTaskOneType = taskOneType;
  }

  public String getTaskTwoType() {
    return mTaskTwoType;
  }

  public void setTaskTwoType(String taskTwoType) {
    this.mTaskTwoType = taskTwoType;
  }

  public String getTaskThreeType() {
    return mTaskThreeType;
  }

  public void setTaskThreeType(String taskThreeType) {
    this.mTaskThreeType = taskThreeType;
  }

  public int getTaskOneCount() {
    return mTaskOneCount;
  }

  public void setTaskOneCount(int taskOneCount) {
    this.mTaskOneCount = taskOneCount;
  }

  public int getTaskTwoCount() {
    return mTaskTwoCount;
  }

  public void setTaskTwoCount(int taskTwoCount) {
    this.mTaskTwoCount = taskTwoCount;
  }

  public int getTaskThreeCount() {
    return mTaskThreeCount;
  }

  public void setTaskThreeCount(int taskThreeCount) {
    this.mTaskThreeCount = taskThreeCount;
  }

  public List<GameCell> getCells() {
    return mCells;
  }

  public void setCells(List<GameCell> cells) {
    this.mCells = cells;
  }

  public boolean isCompleted() {
    return mIsCompleted;
  }

  public void setCompleted(boolean completed) {
    this.mIsCompleted = completed;
  }
}
