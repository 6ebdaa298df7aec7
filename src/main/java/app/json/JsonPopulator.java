/*
 * Copies the direct children of a JSON value into a Preferences2 target, choosing the put method
 * by each child's JSON type. Null values become null objects; double, long, boolean and string
 * values use their typed setters. Nested objects are copied only when the flag is set, and each
 * becomes its own JsonPopulator built recursively with the flag still on. Array children match no
 * case and are skipped.
 */
package app.json;

import com.badlogic.gdx.utils.JsonValue;

import java.util.Iterator;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

public class JsonPopulator extends BasePreferences {

    /**
     * This constructor never copies nested objects.
     */
    public JsonPopulator(JsonValue root) {
        populate(root, this);
    }

    public static void populate(JsonValue root, Preferences2 target) {
        populateFields(root, target, false);
    }

    public JsonPopulator(JsonValue json, boolean includeNestedObjects) {
        populateFields(json, this, includeNestedObjects);
    }
    public static void populateFields(JsonValue root, Preferences2 target, boolean includeNestedObjects) {
        // A null root or target is ignored, so nothing is written.
        if (root == null || target == null) {
            return;
        }
        Iterator iterator = root.iterator();
        while (iterator.hasNext()) {
            JsonValue child = (JsonValue)iterator.next();
            switch (child.type()) {
                case nullValue: {
                    target.putObject(child.name, null);
                    break;
                }
                case doubleValue: {
                    target.putDouble(child.name, child.asDouble());
                    break;
                }
                case booleanValue: {
                    target.putBoolean(child.name, child.asBoolean());
                    break;
                }
                case longValue: {
                    target.putLong(child.name, child.asLong());
                    break;
                }
                case stringValue: {
                    target.putString(child.name, child.asString());
                    break;
                }
                case object: {
                    // With the flag off, a child object is dropped and no key is written for it.
                    if (!includeNestedObjects) break;
                    // The recursion passes true, so every level below also keeps its nested
                    // objects.
                    target.putObject(child.name, new JsonPopulator(child, true));
                    break;
                }
            }
        }
    }
}
