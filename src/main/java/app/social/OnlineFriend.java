/*
 * One online friend parsed from JSON: the id, the game they are in (null when absent) and a
 * spectate flag that defaults to false. Without a game the friend is neither playing nor
 * spectating, whatever the flag says. With a game, the flag decides between playing and
 * spectating.
 */
package app.social;

import com.badlogic.gdx.utils.JsonValue;

public class OnlineFriend {
    private final int userId;
    private final String game;
    private final boolean spectating;

    public OnlineFriend(JsonValue friendInfo) {
        userId = friendInfo.getInt("id");
        game = friendInfo.getString("game", null);
        spectating = friendInfo.getBoolean("spectate", false);
    }

    public String getGame() {
        return game;
    }

    public int getUserId() {
        return userId;
    }

    // 2 = playing, 3 = spectating, 1 = online only
    public int getStatus() {
        // Playing is tested first. Because both checks need a game, a friend with no game returns
        // 1.
        if (isPlaying()) {
            return 2;
        } else if (isSpectating()) {
            return 3;
        }
        return 1;
    }

    public boolean isPlaying() {
        return game != null && !spectating;
    }

    public boolean isSpectating() {
        return game != null && spectating;
    }
}
