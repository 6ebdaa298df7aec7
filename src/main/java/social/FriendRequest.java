package social;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A friend request instance
 */
public class FriendRequest {

    private final int userId;
    private final String username;
    private final String tier;
    private final String avatar;

    /**
     * Constructs a new friend request
     *
     * @param json json object to parse
     */
    public FriendRequest(JsonValue json) {
        // Only tier falls back to null, so getTier may return null.
        userId = json.getInt("id");
        username = json.getString("username");
        tier = json.getString("tier", null);
        avatar = json.getString("avatar");
    }

    /**
     * @return name of the friend's avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return id of friend that is sending request
     */
    public int getId() {
        return userId;
    }

    /**
     * @return tier of the friend
     */
    public String getTier() {
        return tier;
    }

    /**
     * @return username of the friend
     */
    public String getUsername() {
        return username;
    }
}
