/*
 * Parses one game's summary from JSON: id, name, mode, rank, four players by seat and a formatted
 * date string. One constructor reads a self-contained node with a data URL, a favourite flag and a
 * timestamp in seconds. The other takes the players node separately, leaves the data URL null and
 * favourite false, and reads started_at.
 */
package app.game2;

import app.util2.DateFormatter;

import com.badlogic.gdx.utils.JsonValue;

public class GameSummary {
	/**
	 * Always four slots, filled by seat index 0 to 3 in both constructors.
	 */
	private final PlayerEntry[] players = new PlayerEntry[4];
	private final String id;
	private final String name;
	private final int mode;
	private final int rank;
	private final String dataUrl;
	private final boolean favourite;
	private final String date;

	public GameSummary(JsonValue node) {
		this.id = node.getString("id");
		this.name = node.getString("name");
		this.mode = node.getInt("mode");
		this.rank = node.getInt("rank");
		this.dataUrl = node.getString("data_url");
		// A missing favourite key falls back to false instead of failing.
		this.favourite = node.getBoolean("favourite", false);

		JsonValue playersNode = node.get("players");

		for (int i = 0; i < 4; i++)
			players[i] = new PlayerEntry(i, playersNode.get(i));

		// The timestamp is in seconds and is scaled to milliseconds for formatting, e.g. 1500
		// becomes 1500000.
		long timestamp = node.getLong("timestamp") * 1000L;

		this.date = DateFormatter.formatDate(timestamp, "d MMMM yyyy (h:mm aaa)");
	}

	public String getDataUrl() {
		return dataUrl;
	}
	public String getDate() {
		return date;
	}
	public String getId() {
		return id;
	}
	public int getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	public PlayerEntry[] getPlayers() {
		return players;
	}
	public int getRank() {
		return rank;
	}
	public boolean isFavourite() {
		return favourite;
	}

	public GameSummary(JsonValue node, JsonValue playersNode) {
		this.id = node.getString("id");
		this.name = node.getString("name");
		this.mode = node.getInt("mode");
		this.rank = node.getInt("rank");
		// This form carries no data URL, so getDataUrl returns null for summaries built here.
		this.dataUrl = null;
		this.favourite = false;

		for (int i = 0 ; i < 4; i++)
			players[i] = new PlayerEntry(i, playersNode.get(i));

		// started_at is passed to the formatter as is, without the factor of 1000 applied in the
		// other constructor.
		long timestamp = node.getLong("started_at");

		this.date = DateFormatter.formatDate(timestamp, "d MMMM yyyy (h:mm aaa)");
	}
}
