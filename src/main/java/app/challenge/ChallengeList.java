/*
 * Sorts challenge JSON entries into daily ones (type "daily") and all others. Reset timing for
 * each group comes from the expiry of that group's first challenge.
 */
package app.challenge;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public class ChallengeList {
   private final Array<Challenge> otherChallenges;
   private final Array<Challenge> dailyChallenges;

   public ChallengeList(JsonValue data) {
      this.otherChallenges = new Array();
      this.dailyChallenges = new Array();
      Iterator iterator = data.iterator();
      while (iterator.hasNext()) {
         JsonValue challenge = (JsonValue)iterator.next();
         Array target = challenge.getString("type").equals("daily") ? this.dailyChallenges : this.otherChallenges;
         target.add(new Challenge(challenge));
      }
   }

   public Array<Challenge> getDailyChallenges() {
      return this.dailyChallenges;
   }

   public long getDailyExpiry() {
      // Only the first daily challenge is read, and an empty list yields 0.
      return this.dailyChallenges.isEmpty() ? 0L : this.dailyChallenges.first().getExpiryTime();
   }

   public int getSecondsUntilReset() {
      // Returns the seconds left on the sooner of the two groups; for example, daily 90 s and
      // other 3000 s gives 90. An empty group's expiry of 0 makes its term negative, so that term
      // wins the minimum.
      return (int)Math.min((this.getDailyExpiry() - TimeUtils.millis()) / 1000L, (this.getOtherExpiry() - TimeUtils.millis()) / 1000L);
   }

   public Array<Challenge> getOtherChallenges() {
      return this.otherChallenges;
   }

   public long getOtherExpiry() {
      return this.otherChallenges.isEmpty() ? 0L : this.otherChallenges.first().getExpiryTime();
   }
}
