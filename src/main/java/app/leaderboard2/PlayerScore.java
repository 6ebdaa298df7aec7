/*
 * Holds one leaderboard row read from JSON. id, name and score are read without defaults; rank and
 * xp default to 0, and tier and avatar to null when absent. rank is the only mutable field, so
 * Leaderboard.renumber and Tournament can overwrite the rank read from JSON.
 */
package app.leaderboard2;

import com.badlogic.gdx.utils.JsonValue;

import app.profile2.GameStats2;

public class PlayerScore {

    private final int id;
    private final String name;
    private final int score;
    private final int xp;
    private final String tier;
    private final String avatar;
    private final GameStats2 obveTec;
    private int rank;

    public PlayerScore(JsonValue data) {
        id = data.getInt("id");
        name = data.getString("name");
        score = data.getInt("score");
        rank = data.getInt("rank", 0);
        xp = data.getInt("xp", 0);
        tier = data.getString("tier", null);
        avatar = data.getString("avatar", null);
        // obveTec is null unless the check on "online_stats" holds, so getObveTec can
        // return null.
        obveTec = data.has("online_stats")
                ? new GameStats2(data.get("online_stats"))
                : null;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GameStats2 getObveTec() {
        return obveTec;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public String getTier() {
        return tier;
    }

    public int getXp() {
        return xp;
    }

    /**
     * Called by Leaderboard and Tournament to replace the rank that was read from JSON.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }
}
