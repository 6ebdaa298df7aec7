/*
 * The reward table for a championship by finishing place: first place, 2nd–5th and 6th–25th, each
 * with a paired "-rp" value, plus a completion bonus and an optional first-place URL. "1st",
 * "1st-rp", "2nd-5th", "6th-25th" and "completion-bonus" are required. The other two "-rp" values
 * default to 0, and the URL defaults to null.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

import app.text.Localization;

public class RankRewards {

  private final int firstPlace;
  private final int firstPlaceRp;
  private final int secondToFifth;
  private final int secondToFifthRp;
  private final int sixthToTwentyFifth;
  private final int sixthToTwentyFifthRp;
  private final int completionBonus;
  private final String firstPlaceUrl;

  public RankRewards(JsonValue base) {
    firstPlace = base.getInt("1st");
    firstPlaceRp = base.getInt("1st-rp");
    secondToFifth = base.getInt("2nd-5th");
    secondToFifthRp = base.getInt("2nd-5th-rp", 0);
    sixthToTwentyFifth = base.getInt("6th-25th");
    sixthToTwentyFifthRp = base.getInt("6th-25th-rp", 0);
    completionBonus = base.getInt("completion-bonus");
    firstPlaceUrl = base.getString("1st-url", null);
  }

  public int getCompletionBonus() {
    return completionBonus;
  }

  public int getFirstPlace() {
    return firstPlace;
  }

  public int getFirstPlaceRp() {
    return firstPlaceRp;
  }

  public String getFirstPlaceUrl() {
    // Replaces "{{lang}}" with the current language on every call, so the URL follows language
    // changes. Example: with language "frn", ".../{{lang}}/prize" becomes ".../frn/prize".
    return firstPlaceUrl == null ? null :
        firstPlaceUrl.replace("{{lang}}", Localization.getLanguage());
  }

  public int getSecondToFifth() {
    return secondToFifth;
  }

  public int getSecondToFifthRp() {
    return secondToFifthRp;
  }

  public int getSixthToTwentyFifth() {
    return sixthToTwentyFifth;
  }

  public int getSixthToTwentyFifthRp() {
    return sixthToTwentyFifthRp;
  }
}
