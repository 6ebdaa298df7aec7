/*
 * Immutable chat message read from one JSON object whose id, user_id, username and message keys
 * are all required, since JsonValue's getters without a default throw when a key is missing.
 */
package app.chat.model;

import com.badlogic.gdx.utils.JsonValue;

public class ChatMessage
{
    private final int id;
    private final int userId;
    private final String username;
    private final String message;

    public ChatMessage(JsonValue value)
    {
        this.id = value.getInt("id");
        this.userId = value.getInt("user_id");
        this.username = value.getString("username");
        this.message = value.getString("message");
    }

    public int getId()
    {
        return id;
    }

    public String getMessage()
    {
        return message;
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
