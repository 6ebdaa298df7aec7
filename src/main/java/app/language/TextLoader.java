package app.language;

import app.assets.AssetProvider;
import app.text.TextTable;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Iterator;

/**
 * Utility class for loading text resources from assets.
 */
public final class TextLoader {

    /**
     * Loads the entries stored under {@code data/text} and registers each of
     * them in the text table under its entry name.
     */
    public static void loadTexts(AssetProvider provider) {
        // Only direct children of "data/text" are read.
        Iterator iterator = provider.loadData("data/text").getValue().iterator();
        while (iterator.hasNext()) {
            JsonValue entry = (JsonValue) iterator.next();
            // The entry name is used as the key unchanged, with no lower-casing and no prefix,
            // unlike addStrings.
            String key = entry.name;
            String value = entry.asString();
            TextTable.addTranslation(key, value);
        }
    }
}
