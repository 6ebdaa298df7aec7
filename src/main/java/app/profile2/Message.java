/*
 * Builds a message from a JSON definition and, as a side effect of construction, registers its
 * base64-decoded layout under "message.<id>" and its strings with LanguageManager. matchesLocation
 * then filters messages by a comma-separated location list.
 */
package app.profile2;

import app.language.LanguageManager;

import attribute.registry.LayoutRegistry;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonValue;

public class Message {

    private final int messageId;
    private final String location;
    private final float width;
    private final float height;

    public Message(JsonValue definition) {
        // Must be set first, because getMessageKey reads it when the layout is registered.
        messageId = definition.getInt("id");

        JsonValue jsonValue = definition.get("content");
        width = jsonValue.getFloat("width");
        height = jsonValue.getFloat("height");

        location = definition.getString("location");

        // Register custom layout data
        LayoutRegistry.putLayout(getMessageKey(), Base64Coder.decodeString(jsonValue.getString("layout")));

        // Register custom language data
        JsonValue languageValue = null;
        if(jsonValue.has("text")) {
            languageValue = jsonValue.get("text");
        }
        LanguageManager.addStringsRecursive(languageValue, null);
    }

    public float getHeight() {
        return height;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageKey() {
        return String.format("message.%s", messageId);
    }

    public float getWidth() {
        return width;
    }

    /**
     * A null location matches everything; otherwise each comma-separated part is compared exactly,
     * without trimming, so "menu,shop" matches "shop" but "menu, shop" does not.
     */
    public boolean matchesLocation(String location) {
        if(this.location == null) {
            return true;
        }
        for(String s : this.location.split(",")) {
            if(location.equals(s)) {
                return true;
            }
        }

        return false;
    }

}
