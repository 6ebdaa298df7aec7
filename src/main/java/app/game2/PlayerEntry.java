/*
 * Holds one player's id, name and points read from a JSON object. The seat is not read from the
 * JSON; it comes from the caller's loop index.
 */
package app.game2;

import com.badlogic.gdx.utils.JsonValue;

public class PlayerEntry {
	private final int seat;
	private final int id;
	private final String name;
	private final int points;

	public PlayerEntry(int seat, JsonValue player) {
		this.seat = seat;
		this.id = player.getInt("id");
		this.name = player.getString("name");
		this.points = player.getInt("points");
	}

	public int getId() {
		return id;
	}
	public int getSeat() {
		return seat;
	}
	public String getName() {
		return name;
	}
	public int getPoints() {
		return points;
	}
}
