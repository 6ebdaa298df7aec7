/*
 * Process-wide static map from lookup key to text; adding a key again replaces its value. Keys
 * must be stored in lowercase, because Localization lowercases every key it looks up.
 */
package app.text;

import com.badlogic.gdx.utils.ObjectMap;

public final class TextTable {

    protected static final ObjectMap<String, String> translations = new ObjectMap<>();

    public static void addTranslation(String key, String value) {
        translations.put(key, value);
    }

    public static String getTranslation(String key) {
        return translations.get(key);
    }
}
