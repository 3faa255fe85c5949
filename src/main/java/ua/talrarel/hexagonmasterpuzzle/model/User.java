/*
 * ActiveAndroid row in the Users table holding the player's coin balance and the counts of
 * add-block and remove-block items. The setters only change the in-memory fields; a change reaches
 * the database after Model's save is called.
 */
package ua.talrarel.hexagonmasterpuzzle.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Users")
public class User extends Model {

  @Column(name = "coins") private int mCoins;

  @Column(name = "add_block") private int mAddBlocks;

  @Column(name = "remove_block") private int mRemoveBlocks;

  /**
   * No-argument constructor that ActiveAndroid needs to build User rows from queries.
   */
  public User() {
  }

  public User(int coins, int mAddBlocks, int mRemoveBlocks) {
    this.mCoins = coins;
    this.mAddBlocks = mAddBlocks;
    this.mRemoveBlocks = mRemoveBlocks;
  }

  public int getCoins() {
    return mCoins;
  }

  public void setCoins(int coins) {
    this.mCoins = coins;
  }

  public int getAddBlocks() {
    return mAddBlocks;
  }

  public void setAddBlocks(int mAddBlocks) {
    this.mAddBlocks = mAddBlocks;
  }

  public int getRemoveBlocks() {
    return mRemoveBlocks;
  }

  public void setRemoveBlocks(int mRemoveBlocks) {
    this.mRemoveBlocks = mRemoveBlocks;
  }
}
