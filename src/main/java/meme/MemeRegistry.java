/*
 * Keeps static lookup tables of active meme store items, keyed by id and by code and filled by
 * load from a JSON array. load also records still-new items with the seen tracker and fixes a
 * sorted list of codes. getMemeIds re-sorts those items per profile, passing the profile's
 * favourite codes to the comparator. sortedNames starts null, so getSortedNames and getMemeIds
 * need load to have run first.
 */
package meme;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import app.profile2.ProfileSessionManager;

import store.StoreItem;
import store.StoreItemComparator;
import store.StoreSeenTracker;

import java.util.HashSet;

public final class MemeRegistry {

    private static final ObjectMap<Integer, StoreItem> byId = new ObjectMap<>();
    private static final ObjectMap<String, StoreItem> byName = new ObjectMap<>();
    private static String[] sortedNames;

    public static StoreItem findByName(String name) {
        return byName.get(name);
    }

    public static String nameOf(int id) {
        StoreItem item = byId.get(id);
        return item != null ? item.code() : null;
    }

    public static int idOf(String name) {
        StoreItem item = byName.get(name);
        // Unknown codes map to 0, and levelOf likewise returns 0 for an unknown id; levelOf
        // reports the item's price field.
        return item != null ? item.id() : 0;
    }

    public static int levelOf(int id) {
        StoreItem item = byId.get(id);
        return item != null ? item.price() : 0;
    }

    public static int[] getMemeIds(ProfileSessionManager profileManager) {
        HashSet<String> fav = profileManager.getFavouriteIds("memes");
        Array<StoreItem> list = new Array<>();
        for (String name : sortedNames) {
            StoreItem item = findByName(name);
            if (item != null)
                list.add(item);
        }
        // This sort uses comparator flag false plus the favourites set, unlike the flag true used
        // in load, so the id order can differ from sortedNames.
        list.sort(new StoreItemComparator(false, fav));

        int[] out = new int[list.size];
        for (int i = 0; i < list.size; i++) {
            out[i] = list.get(i).id();
        }
        return out;
    }

    public static String[] getSortedNames() {
        return sortedNames;
    }

    public static void load(JsonValue json) {
        // Both maps are cleared so a reload replaces the old entries; a later entry with a
        // duplicate code or id overwrites the map entry, but both copies stay in assets and so in
        // sortedNames.
        byName.clear();
        byId.clear();
        Array<StoreItem> assets = new Array<>();
        for (JsonValue ja : json) {
            // Entries without an "active" field count as active.
            if (!ja.getBoolean("active", true))
                continue;

            StoreItem asset = new StoreItem(ja);
            byName.put(asset.code(), asset);
            byId.put(asset.id(), asset);
            assets.add(asset);

            // newUntil is compared with the current time in milliseconds, so only items whose new
            // period is still running are recorded.
            if (TimeUtils.millis() < asset.newUntil()){
                StoreSeenTracker.recordSeenUntil("memes", asset.code(), asset.newUntil());
            }
        }
        assets.sort(new StoreItemComparator(true));
        sortedNames = new String[assets.size];
        for (int i = 0; i < assets.size; i++) {
            sortedNames[i] = assets.get(i).code();
        }
    }

}
