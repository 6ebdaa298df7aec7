package app.room;

import com.badlogic.gdx.utils.JsonValue;

/**
 * An announcement with a link and an optional message.
 */
public class Announcement {
    private final String link;
    private final String message;

    public Announcement(JsonValue data){
        link = data.getString("link");
        message = data.getString("message", null);
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }
}
