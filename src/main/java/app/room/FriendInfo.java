/*
 * Holds one friend entry parsed from a JSON object; id, username and avatar must be present, while
 * tier and the add flag are optional.
 */
package app.room;

import com.badlogic.gdx.utils.JsonValue;

public class FriendInfo {
    private final int id;
    private final String username;
    private final String avatar;
    private final String tier;
    private final boolean canAdd;

    public FriendInfo(JsonValue value) {
        id = value.getInt("id");
        username = value.getString("username");
        avatar = value.getString("avatar");
        // A missing "tier" leaves null, and a missing "can_add" means the friend cannot be added.
        tier = value.getString("tier", null);
        canAdd = value.getBoolean("can_add", false);
    }

    public boolean canAdd() {
        return canAdd;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getTier() {
        return tier;
    }

    public String getUsername() {
        return username;
    }
}
