/*
 * A pair of coins and xp, where a missing key reads as 0; it is used for both requirements and
 * rewards.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class RewardAmount {

  private final int coins;
  private final int xp;

  public RewardAmount(JsonValue base) {
    coins = base.getInt("coins", 0);
    xp = base.getInt("xp", 0);
  }

  public int getCoins() {
    return coins;
  }

  public int getXp() {
    return xp;
  }
}
