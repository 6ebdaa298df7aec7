package remote;

import com.badlogic.gdx.utils.JsonValue;

import app.profile2.GameStats2;

/**
 * Counts games played as wins plus losses, while getCount returns the stored gamesPlayed value
 * unchanged.
 */
public class HandEntry extends GameStats2 {

	public HandEntry(JsonValue json) {
		super(json);
	}

	public HandEntry() {
		super();
	}

	@Override
	public int getGamesPlayed() {
		return gameWin + gameLose;
	}

	public int getCount() {
		return gamesPlayed;
	}
}
