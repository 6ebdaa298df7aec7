/*
 * Reads an id and converts entry_ends_at from seconds to milliseconds; 90, for example, becomes
 * 90000.
 */
package app.reward;

import com.badlogic.gdx.utils.JsonValue;

public class EntryChampionship {
    private final String championshipId;
    private final long endsAtMillis;

    public EntryChampionship(JsonValue json) {
        championshipId = json.getString("id", null);
        endsAtMillis = json.getLong("entry_ends_at") * 1000L;
    }

    public long getEndsAtMillis() {
        return endsAtMillis;
    }
}
