/*
 * Read-only day record parsed from JSON. "name" must be present, since getString without a default
 * throws when it is missing, while "status" defaults to 0.
 */
package app.progress;

import com.badlogic.gdx.utils.JsonValue;

public class DayEntry {

    private final String name;
    private final int status;

    public DayEntry(JsonValue root) {
        name = root.getString("name");
        status = root.getInt("status", 0);
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

}
