/*
 * Static tracker for which store items count as new, which of those the player has seen, and the
 * discount rules. recordSeenUntil fills per-category new-until times. load reads discount rules
 * from remote config, removes items already saved as seen and adds avatar gender aliases.
 * markItemSeen queues entries, and flush merges them into "store_seen_new_items" as JSON strings
 * of the form "key+millis".
 */
package store;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import app.avatar3.AvatarRegistry;
import app.config.RemoteConfig;
import logging.Log2;
import app.prefs2.Preferences2;

public final class StoreSeenTracker {

    /**
     * Maps category to item id to the time in milliseconds until which the item counts as new;
     * hasNewItemsFor only checks whether a category key exists.
     */
    private static final ObjectMap<String, ObjectMap<String, Long>> newItemsByCategory = new ObjectMap<>();
    /**
     * Pending seen entries keyed "category_itemId"; flush empties this map.
     */
    private static final ObjectMap<String, Long> seenItems = new ObjectMap<>();
    /**
     * Both lookups stop at the first threshold above the balance, so they rely on ascending
     * thresholds in the order parsed.
     */
    private static final Array<DiscountRule> discountRules = new Array<>();

    public static void recordSeenUntil(String category, String id, long seenUntil) {
        ObjectMap<String, Long> byCategory = newItemsByCategory.get(category);

        if (byCategory == null) {
            byCategory = new ObjectMap<>();
            newItemsByCategory.put(category, byCategory);
        }

        // keep the latest timestamp for the item
        byCategory.put(id, Math.max(seenUntil, byCategory.get(id, 0L)));
    }

    public static void reset() {
        seenItems.clear();
        newItemsByCategory.clear();
    }

    public static void flush(Preferences preferences) {

        // With nothing queued, flush returns without touching preferences.
        if (seenItems.isEmpty()) {
            return;
        }

        ObjectMap<String, Long> saved = readSeenItems(preferences);
        saved.putAll(seenItems);

        Array<String> result = new Array<>();

        for (ObjectMap.Entry<String, Long> entry : saved) {

            long value = entry.value;
            String key = entry.key;

            // drop entries whose time has passed
            if (TimeUtils.millis() >= value) {
                continue;
            }

            // Stored as, for example, "cards_7+5000".
            result.add(key + "+" + entry.value);
        }

        Log2.info("New store items seen flush");

        seenItems.clear();

        if (result.isEmpty()) {
            preferences.remove("store_seen_new_items");
        } else {
            preferences.putString("store_seen_new_items", new Json().toJson(result.toArray(String.class)));
        }
    }

    /**
     * Returns the last rule whose threshold the balance reaches, or null below the first one; with
     * the default rules a balance of 60000 gives the 50000 rule, multiplier 0.15.
     */
    public static DiscountRule findDiscountRule(int balance) {
        DiscountRule found = null;
        for (DiscountRule rule : discountRules) {
            if (balance >= rule.threshold()) {
                found = rule;
            } else {
                break;
            }
        }
        return found;
    }

    /**
     * Returns the first rule above the balance: with the defaults, 60000 gives the 100000 rule,
     * and 100000 or more gives null.
     */
    public static DiscountRule findNextDiscountRule(int balance) {
        for (DiscountRule rule : discountRules) {
            if (balance < rule.threshold()) {
                return rule;
            }
        }
        return null;
    }

    public static boolean hasNewItems() {
        return !newItemsByCategory.isEmpty();
    }

    public static boolean hasNewItemsFor(String category) {
        return newItemsByCategory.containsKey(category);
    }

    public static void load(Preferences preferences) {
        try {

            discountRules.clear();
            // The default parses to thresholds 10000, 50000 and 100000 with multipliers 0.05, 0.15
            // and 0.20.
            discountRules.addAll(parseDiscountRules(RemoteConfig.getString2("store_discount_rules", "10000_5,50000_15,100000_20")));

            // This only removes items already recorded in newItemsByCategory, so it has an effect
            // only after recordSeenUntil has run.
            clearSeenItems(preferences);
            syncAvatarSeen();
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }

    public static boolean isItemNew(String category, String id) {
        ObjectMap<String, Long> byCategory = newItemsByCategory.get(category);
        // An item is new while its new-until time is at or after now; an unknown id reads as 0 and
        // is never new.
        return byCategory != null && byCategory.get(id, 0L) >= TimeUtils.millis();
    }

    private static ObjectMap<String, Long> readSeenItems(Preferences preferences) {
        try {

            String value = preferences.getString("store_seen_new_items", null);

            if (value == null) {
                return new ObjectMap<>();
            }

            Json json = new Json();
            String[] existingEntries = json.fromJson(String[].class, value);
            ObjectMap<String, Long> existing = new ObjectMap<>();

            for (String entry : existingEntries) {
                // Splits on the first '+' only: "cards_7+5000" gives key "cards_7" and value 5000.
                String[] assoc = entry.split("\\+", 2);
                existing.put(assoc[0], Long.parseLong(assoc[1]));
            }

            return existing;
        } catch (Throwable t) {
            Log2.exception(t);
            return new ObjectMap<>();
        }
    }

    public static void markItemSeen(String category, String itemId) {
        ObjectMap<String, Long> byCategory = newItemsByCategory.get(category);

        if (byCategory == null || !byCategory.containsKey(itemId)) {
            return;
        }

        long seenUntil = byCategory.get(itemId);

        // clearSeenItems splits this key on its first '_': category "avatars" with id "12_3"
        // becomes "avatars_12_3" and splits back the same way.
        seenItems.put(category + "_" + itemId, seenUntil);
        Log2.infof("New store item seen: %s - %s", category, itemId);
    }

    private static Array<DiscountRule> parseDiscountRules(String input) {
        Array<DiscountRule> rules = new Array<>();

        if (input == null) {
            return null;
        }
        for (String rule : input.split(",")) {
            String[] comp = rule.split("_", 2);
            int threshold = Integer.parseInt(comp[0]);
            // The second part is a whole percent: "50000_15" gives threshold 50000 and multiplier
            // 0.15.
            float multiplier = Integer.parseInt(comp[1]) / 100f;
            rules.add(new DiscountRule(threshold, multiplier));
        }

        return rules;
    }

    private static void clearSeenItems(Preferences preferences) {
        ObjectMap<String, Long> seenItems = readSeenItems(preferences);

        if (seenItems.isEmpty()) {
            return;
        }

        // Removes each saved item from its category and drops a category once it is empty, so
        // hasNewItemsFor and hasNewItems turn false.
        for (ObjectMap.Entry<String, Long> rule : seenItems) {
            String[] comp = rule.key.split("_", 2);

            String category = comp[0];
            String itemId = comp[1];

            ObjectMap<String, Long> items = newItemsByCategory.get(category);

            if (items == null) {
                continue;
            }

            if (items.containsKey(itemId)) {
                items.remove(itemId);

                if (items.isEmpty()) {
                    newItemsByCategory.remove(category);
                }
            }
        }
    }

    /**
     * For avatar keys "id_variant", looks up the avatar's gender and adds the keys "id_gender" and
     * "gender_gender", or a plain "id" when no gender is found. Each added key takes the latest
     * time among the matching variants: "12_3" at 500 and "12_4" at 700 with gender f give "12_f"
     * and "gender_f" at 700.
     */
    private static void syncAvatarSeen() {

        ObjectMap<String, Long> items = newItemsByCategory.get("avatars");

        if (items == null || items.isEmpty()) {
            return;
        }

        ObjectMap<String, Long> ids = new ObjectMap<>();

        for (ObjectMap.Entry<String, Long> entry : items) {

            if (entry.key == null || entry.value == null) {
                continue;
            }

            String[] idRaw = entry.key.split("_");
            String id = idRaw[0];
            int variant = Integer.parseInt(idRaw[1]);

            Preferences2 avatarRef = AvatarRegistry.find(id, variant);
            String gender = null;

            if (avatarRef != null) {
                gender = avatarRef.getString("gender", null);
            }

            String genderMarker = "_" + gender;
            id = id + (gender != null ? genderMarker : "");

            ids.put(id, Math.max(entry.value, ids.get(id, 0L)));

            if (gender != null) {
                ids.put("gender_" + gender, Math.max(entry.value, ids.get("gender_" + gender, 0L)));
            }
        }

        // The new keys are collected first and merged after the loop, so the map is not changed
        // while it is being iterated.
        items.putAll(ids);
    }
}
