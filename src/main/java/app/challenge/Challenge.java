/*
 * Builds one challenge from a server JSON object. It keeps the progress, target, completion flag
 * and rewards, and turns the relative time_left in seconds into an absolute expiry in
 * milliseconds. It registers the description strings with the language manager under a per-code
 * prefix, and getDescription reads them back by that prefix.
 */
package app.challenge;

import app.language.LanguageManager;
import app.text.Localization;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

public class Challenge {
   private final String code;
   private final int progress;
   private final int required;
   private final boolean complete;
   private final int rewardCoins;
   private final int rewardXp;
   private final long expiryTime;

   public Challenge(JsonValue data) {
      this.code = data.getString("code");
      this.progress = data.getInt("progress");
      this.required = data.getInt("required");
      this.complete = data.getBoolean("complete");
      this.rewardCoins = data.getInt("reward_coins");
      this.rewardXp = data.getInt("reward_xp");
      // Expiry is fixed when the object is built: time_left 3600 gives now + 3,600,000 ms, so
      // later reads of the expiry are not recounted from the JSON.
      this.expiryTime = TimeUtils.millis() + data.getLong("time_left") * 1000L;
      LanguageManager.addStrings(data.get("description"), "challenge-" + this.code + "-");
   }

   public String getDescription() {
      return Localization.getText("challenge-" + this.code + "-description");
   }

   public long getExpiryTime() {
      return this.expiryTime;
   }

   public int getClampedProgress() {
      // With required 5, progress 7 reads as 5 and progress -1 reads as 0.
      return MathUtils.clamp(this.progress, 0, this.required);
   }

   public int getRequired() {
      return this.required;
   }

   public int getRewardCoins() {
      return this.rewardCoins;
   }

   public int getRewardXp() {
      return this.rewardXp;
   }

   public boolean isComplete() {
      return this.complete;
   }
}
