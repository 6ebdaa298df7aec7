/*
 * A UserProfile that builds HandStats and HandEntry objects the same way as HandStatsGroup, and
 * derives its level from rank points and obveTec's win count.
 */
package remote;

import com.badlogic.gdx.utils.JsonValue;

import app.profile2.GameStats;
import app.profile2.GameStats2;
import app.profile2.UserProfile;
import game3.ScoreUtil;

public class HandStatsList extends UserProfile {
	public HandStatsList() {
		super();
	}

	public HandStatsList(JsonValue profile) {
		super(profile);
	}

	@Override
	protected GameStats createGameStats(int[] values) {
		return new HandStats(values);
	}

	@Override
	protected GameStats2 createStats(JsonValue stats) {
		return stats == null ? new HandEntry() : new HandEntry(stats);
	}

	@Override
	public int getLevel() {
		// Guests get level 0 whatever their rank points.
		if (guest)
			return 0;

		return ScoreUtil.scoreRound(rp, obveTec.getGameWin());
	}
}
