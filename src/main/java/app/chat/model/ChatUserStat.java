/*
 * Immutable per-user chat statistic read from one JSON object: the user and message ids, the
 * username, the avatar, an optional tier and a count.
 */
package app.chat.model;

import com.badlogic.gdx.utils.JsonValue;

public class ChatUserStat
{
    private final int userId;
    private final int messageId;
    private final String username;
    private final String avatar;
    private final String tier;
    private final int count;

    public ChatUserStat(JsonValue value)
    {
        this.userId = value.getInt("user_id");
        this.messageId = value.getInt("message_id");
        this.username = value.getString("username");
        this.avatar = value.getString("avatar");
        // Tier alone is optional, and a missing key yields null. Every other key here is required,
        // and JsonValue throws when one is missing.
        this.tier = value.getString("tier", null);
        this.count = value.getInt("count");
    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getCount()
    {
        return count;
    }

    public int getMessageId()
    {
        return messageId;
    }

    public String getTier()
    {
        return tier;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUsername()
    {
        return username;
    }
}
