/*
 * Keeps the active backgrounds parsed from JSON, both in a map keyed by item code and in a sorted
 * list. loadBackgrounds clears and refills both, and records the new-until time of items still
 * marked new with StoreSeenTracker. Both collections are static and shared by every caller.
 */
package app.backgrounds;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import store.StoreItem;
import store.StoreItemComparator;
import store.StoreSeenTracker;

public final class BackgroundRegistry {
    private static final ObjectMap<String, StoreItem> backgroundsByName = new ObjectMap<>();
    private static final Array<StoreItem> backgroundList = new Array<>();

    public static StoreItem findBackground(String key) {
        return backgroundsByName.get(key);
    }

    public static Array<StoreItem> getBackgrounds() {
        return backgroundList;
    }

    public static void loadBackgrounds(JsonValue json) {
        backgroundsByName.clear();
        backgroundList.clear();
        for (JsonValue value : json) {
            // An entry without an "active" field counts as active.
            if (!value.getBoolean("active", true)) {
                continue;
            }
            StoreItem item = new StoreItem(value);
            // A repeated code replaces the earlier map entry, but both items stay in the list.
            backgroundsByName.put(item.code(), item);
            backgroundList.add(item);
            long newUntil = item.newUntil();
            if (TimeUtils.millis() < newUntil) {
                StoreSeenTracker.recordSeenUntil("backgrounds", item.code(), newUntil);
            }
        }
        // Sorting runs once, after all items are added, so getBackgrounds returns the list in
        // comparator order.
        backgroundList.sort(new StoreItemComparator(true));
    }
}
