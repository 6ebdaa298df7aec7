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

    /**
     * messageId is assigned first because getMessageKey below builds the registry key from it.
     */
    public Message(JsonValue definition) {
        messageId = definition.C("id");

        JsonValue jsonValue = definition.v("content");
        width = jsonValue.A("width");
        height = jsonValue.A("height");

        location = definition.H("location");

        // Register custom layout data
        LayoutRegistry.putLayout(getMessageKey(), Base64Coder.e(jsonValue.H("layout")));

        // Register custom language data
        JsonValue languageValue = null;
        // When "text" is absent, null is passed on.
        if(jsonValue.J("text")) {
            languageValue = jsonValue.v("text");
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
     * A null location list matches every location. Otherwise the match is exact against each
     * comma-separated entry with no trimming, so "a, b" does not match "b". The argument must be
     * non-null when a list is set.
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
