/*
 * Immutable holder for a parsed JsonValue. The value is null when loading failed, and toString
 * then returns "null".
 */
package app.json2;

import com.badlogic.gdx.utils.JsonValue;

public class JsonWrapper {

    private final JsonValue value;

    public JsonWrapper(JsonValue value) {
        this.value = value;
    }

    public JsonValue getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
