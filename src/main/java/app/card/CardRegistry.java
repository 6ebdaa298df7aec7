/*
 * Holds the loaded card themes in two static views, shared by every caller and rebuilt together by
 * load: a map keyed by code for lookup, and a sorted list for display.
 */
package app.card;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import store.StoreItem;
import store.StoreItemComparator;
import store.StoreSeenTracker;

import java.util.Iterator;

public final class CardRegistry {
    private static final ObjectMap<String, StoreItem> cardsById = new ObjectMap<>();
    private static final Array<StoreItem> cards = new Array<>();

    public static StoreItem getCard(String code) {
        return cardsById.get(code);
    }

    /**
     * Returns the internal array itself, so a later load clears and refills the same instance the
     * caller holds.
     */
    public static Array<StoreItem> getCards() {
        return cards;
    }

    public static void load(JsonValue registryJson) {
        cardsById.clear();
        cards.clear();
        Iterator<JsonValue> i = registryJson.iterator();
        while (i.hasNext()) {
            JsonValue entry = i.next();
            // Entries with no "active" flag count as active.
            if (!entry.getBoolean("active", true)) continue;
            StoreItem item = new StoreItem(entry);
            // A repeated code replaces the earlier item in the map, while the list keeps both.
            cardsById.put(item.code(), item);
            cards.add(item);
            // Items still inside their newUntil window are recorded with the seen tracker under
            // "cards".
            if (TimeUtils.millis() < item.newUntil()) {
                StoreSeenTracker.recordSeenUntil("cards", item.code(), item.newUntil());
            }
        }
        cards.sort(new StoreItemComparator(true));
    }
}
