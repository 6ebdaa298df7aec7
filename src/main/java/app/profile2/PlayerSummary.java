/*
 * Read-only player summary parsed from a JSON resource in the constructor. The two stats objects
 * come from abstract factory methods that subclasses supply, and the optional badge list is sorted
 * with Badge.RANK_ORDER, so getBadges returns it in rank order.
 */
package app.profile2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public abstract class PlayerSummary {

    protected final Array<Badge> badges = new Array<>();
    protected final int id;
    protected final String avatar;
    protected final int xp;
    protected final String username;
    protected final int rp;
    protected final String tier;
    protected final GameStats2 obveTec;
    protected final GameStats onlineGameStats;
    protected final boolean guest;
    protected final boolean admin;

    /**
     * Keys read without a default must be present; only "admin", "tier" and "badges" are optional.
     * The factory methods run inside this constructor, before any subclass fields are initialized,
     * so overrides must not depend on them.
     */
    public PlayerSummary(JsonValue resource) {
        id = resource.getInt("id");
        username = resource.getString("username");
        guest = resource.getBoolean("guest");
        admin = resource.getBoolean("admin", false);
        xp = resource.getInt("xp");
        rp = resource.getInt("rp");
        obveTec = createStats(resource.get("online_stats"));
        onlineGameStats = createGameStats(resource.get("online_game_stats").asIntArray());
        tier = resource.getString("tier", null);
        avatar = resource.getString("avatar");
        JsonValue badgesResource = resource.get("badges");

        if(badgesResource != null) {
            for(JsonValue badgeResource : badgesResource) {
                badges.add(new Badge(badgeResource));
            }
        }

        if(!badges.isEmpty()) {
            badges.sort(Badge.RANK_ORDER);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the internal array itself, so changes made by callers alter this summary.
     */
    public Array<Badge> getBadges() {
        return badges;
    }

    public GameStats getGameStats() {
        return onlineGameStats;
    }

    public String getUsername() {
        return username;
    }

    public GameStats2 getObveTec() {
        return obveTec;
    }

    public int getRp() {
        return rp;
    }

    public String getTier() {
        return tier;
    }

    public int getXp() {
        return xp;
    }

    public boolean isGuest() {
        return this.guest;
    }

    protected abstract GameStats2 createStats(JsonValue statsResource);

    protected abstract GameStats createGameStats(int[] values);

}
