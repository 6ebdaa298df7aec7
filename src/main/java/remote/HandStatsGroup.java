/*
 * Supplies hand-statistics types to PlayerSummary: id arrays become HandStats, and a stats object
 * becomes a HandEntry, or an empty one when it is null.
 */
package remote;

import com.badlogic.gdx.utils.JsonValue;

import app.profile2.GameStats;
import app.profile2.GameStats2;
import app.profile2.PlayerSummary;

public class HandStatsGroup extends PlayerSummary {

	public HandStatsGroup(JsonValue stats) {
		super(stats);
	}

	@Override
	protected GameStats createGameStats(int[] values) {
		return new HandStats(values);
	}

	@Override
	protected GameStats2 createStats(JsonValue stats) {
		return stats == null ? new HandEntry() : new HandEntry(stats);
	}
}
