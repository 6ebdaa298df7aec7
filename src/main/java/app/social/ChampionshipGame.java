/*
 * Parses one championship game entry. When "id" is absent, mode, rank and time are 0 and details
 * is null, so isActive returns false. starts_at is read even without an id and is stored
 * multiplied by 1000; for example, 60 becomes 60000.
 */
package app.social;

import com.badlogic.gdx.utils.JsonValue;
import app.room.ServerInfo;

public class ChampionshipGame {
    private final String gameId;
    private final int mode;
    private final int rank;
    private final int time;
    private final long startsAt;
    private final ServerInfo details;

    public ChampionshipGame(JsonValue response) {
        gameId = response.getString("id", null);
        mode = gameId == null ? 0 : response.getInt("mode");
        rank = gameId == null ? 0 : response.getInt("rank");
        time = gameId == null ? 0 : response.getInt("time");
        startsAt = response.getLong("starts_at") * 1000L;
        details = gameId == null ? null : new ServerInfo(response);
    }

    public ServerInfo getDetails() {
        return details;
    }

    public int getMode() {
        return mode;
    }

    public int getRank() {
        return rank;
    }

    public int getTime() {
        return time;
    }

    public boolean isActive() {
        return gameId != null && details != null;
    }
}
