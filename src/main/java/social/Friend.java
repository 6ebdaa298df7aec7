package social;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.game.LeagueCalculator;

/**
 * Friend instance which contains basic friend information
 */
public class Friend {

    private final int userId;
    private final String username;
    private final String tier;
    private final String avatar;
    private final int rankPoints;
    private final int onlineGameWins;

    /**
     * Constructs a new friend
     *
     * @param json the json object to parse
     */
    public Friend(JsonValue json) {
        // Only tier, rp and online_game_win get defaults here: tier falls back to null, and the
        // other two fall back to 0.
        userId = json.getInt("id");
        username = json.getString("username");
        avatar = json.getString("avatar");
        tier = json.getString("tier", null);
        rankPoints = json.getInt("rp", 0);
        onlineGameWins = json.getInt("online_game_win", 0);
    }

    /**
     * @return name of the friend's avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return id of friend
     */
    public int getId() {
        return userId;
    }

    /**
     * @return rank of friend
     */
    public int getRank() {
        // The rank is worked out again on every call and is never stored.
        return LeagueCalculator.getLeague(rankPoints, onlineGameWins, GameBase.isEstimation());
    }

    /**
     * @return tier of friend
     */
    public String getTier() {
        return tier;
    }

    /**
     * @return username of friend
     */
    public String getUsername() {
        return username;
    }
}
