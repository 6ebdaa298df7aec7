/*
 * Keeps a count per string key, capped at 99 and, when decremented, floored at 0, stored in and
 * restored from a JSON object whose member names are the keys.
 */
package app.profile2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectIntMap;

public class CounterMap implements Json.Serializable {

    private final ObjectIntMap<String> counts = new ObjectIntMap<>();

    public CounterMap() {

    }

    public CounterMap(JsonValue value) {
        for(JsonValue entry : value) {
            counts.put(entry.name, entry.asInt());
        }
    }

    public void addCount(String g, int value) {
        // Only the top is clamped here: 95 plus 10 stores 99.
        int i = Math.min(getCount(g) + value, 99);

        counts.put(g, i);
    }

    public void removeOne(String g) {
        int i = Math.max(getCount(g) - 1, 0);

        counts.put(g, i);
    }

    public int getCount(String g) {
        return counts.get(g, 0);
    }

    @Override
    public void write(Json json) {
        for(ObjectIntMap.Entry<String> entry : counts) {
            json.writeValue(entry.key, entry.value);
        }
    }

    @Override
    public void read(Json json, JsonValue resource) {
        // Adds into the existing map without clearing it first.
        for(JsonValue entry : resource) {
            counts.put(entry.name, entry.asInt());
        }
    }

}
