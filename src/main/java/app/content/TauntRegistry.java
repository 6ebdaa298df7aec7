/*
 * Holds the active taunt catalogue as static lookups by code and by id, plus a sorted list of
 * codes. load fills all three from JSON and must run before the others, since the code list is
 * null until then. The other methods read these tables to resolve names, prices and flags, gather
 * preload audio and build a favourites-aware id order.
 */
package app.content;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import app.profile2.ProfileSessionManager;

import app.taunt.Taunt;

import registry.StringBundle;

import store.StoreItem;
import store.StoreItemComparator;
import store.StoreSeenTracker;

import java.util.HashSet;

public final class TauntRegistry {

    private static final ObjectMap<Integer, StoreItem> byId = new ObjectMap<>();
    private static final ObjectMap<String, StoreItem> byName = new ObjectMap<>();

    private static String[] order;

    public static void preloadAssets(StringBundle bundle) {
        // Only items flagged preload that map to a Taunt with audio add to the bundle; the rest
        // are skipped.
        for (String name : order) {
            StoreItem o = getItem(name);

            if(o == null)
                continue;

            boolean val = o.getBoolean("preload", false);

            if(!val)
                continue;

            Taunt taunt = ModeFactory.create(o.id());

            if(taunt == null)
                continue;

            StringBundle lib = taunt.getAudio();

            if(lib == null)
                continue;

            bundle.merge(lib);
        }
    }

    public static StoreItem getItem(String gameMode) {
        return byName.get(gameMode);
    }

    public static String getNameById(int id) {
        StoreItem o = byId.get(id);

        return o != null
                ? o.code()
                : null;
    }

    public static int getIdByName(String name) {
        StoreItem o = byName.get(name);

        // An unknown name gives 0.
        return o != null
                ? o.id()
                : 0;
    }

    public static int getValueById(int id) {
        StoreItem o = byId.get(id);

        return o != null
                ? o.price()
                : 0;
    }

    public static int[] getTauntIds(ProfileSessionManager profileService) {
        HashSet<String> set = profileService.getFavouriteIds("talsaren");
        Array<StoreItem> mods = new Array<>();

        for (String key : order) {
            StoreItem modifier = getItem(key);

            if(modifier == null)
                continue;

            mods.add(modifier);
        }

        // Re-sorted with the profile's talsaren favourites, so the id order can differ from the
        // stored code order.
        mods.sort(new StoreItemComparator(false, set));

        int[] modes = new int[mods.size];

        for(int i = 0; i < mods.size; i++)
            modes[i] = mods.get(i).id();

        return modes;
    }

    public static String[] getOrder(){
        // Hands out the stored array itself, not a copy.
        return order;
    }

    public static void load(JsonValue value) {
        // Each load replaces the catalogue; entries marked active false are left out, and active
        // defaults to true.
        byName.clear();
        byId.clear();

        Array<StoreItem> arr = new Array<>();

        for(JsonValue arg : value) {
            if(!arg.getBoolean("active", true))
                continue;

            StoreItem item = new StoreItem(arg);

            // A repeated code or id overwrites the earlier map entry, yet both items stay in the
            // code list.
            byName.put(item.code(), item);
            byId.put(item.id(), item);

            arr.add(item);

            // Items whose newUntil lies after the current epoch time in milliseconds are passed to
            // the seen tracker with that time.
            if(TimeUtils.millis() < item.newUntil())
                StoreSeenTracker.recordSeenUntil("talsaren", item.code(), item.newUntil());
        }

        arr.sort(new StoreItemComparator(true));

        order = new String[arr.size];

        for(int i = 0; i < arr.size; i++)
            order[i] = arr.get(i).code();
    }

    public static boolean isPrivate(int id) {
        StoreItem mode = byId.get(id);

        return mode != null
                && mode.getBoolean("private", false);
    }

}
