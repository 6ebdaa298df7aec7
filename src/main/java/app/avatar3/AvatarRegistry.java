/*
 * Keeps the config of every active avatar item from a JSON document, grouped by category and id,
 * and builds the matching AvatarItem subclass for a category and id. load must run before any
 * lookup. It rebuilds the static cache from scratch, so entries from an earlier load are dropped.
 * Items still inside their new_until time are also recorded as new in the store tracker.
 */
package app.avatar3;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import app.avatar.background.BackgroundItem;
import app.avatar.background.ColoredBackgroundItem;
import app.avatar.background.PlainBackgroundItem;
import app.avatar.background.RandomColorBackgroundItem;
import avatar.item.GlassesItem;
import app.avatar.item.HatAvatarItem;
import app.avatar4.NosePart;
import app.json.JsonPopulator;
import app.prefs2.Preferences2;
import app.reward2.PremiumReward;
import avatar.ai.AiAvatarItem;
import avatar.ear.EarPart;
import avatar.eye.EyeLayers;
import avatar.face.FaceItem;
import avatar.hair.HairColorLayers;
import app.avatar.mouth.MouthLayer;
import layer.body.BodyLayer;
import layer.body.EmptyLayer;
import layer.body.ShadeLayer;
import store.StoreSeenTracker;

public final class AvatarRegistry {

    /**
     * Maps category name to id to config, and only load fills it.
     */
    private static final ObjectMap<String, ObjectMap<Integer, Preferences2>> cache = new ObjectMap<>();

    private static AvatarItem createBackground(int index) {
        // The config's type field picks the class; a missing or unknown type gives a colored
        // background.
        String type = require("background", index).getString("type", "colored");
        switch (type) {
            case "fixed":
                return new PlainBackgroundItem(index);
            case "sky":
                return new RandomColorBackgroundItem(index);
            case "animated":
                return new BackgroundItem(index);
            default:
                return new ColoredBackgroundItem(index);
        }
    }

    private static BodyLayer createBody(int number) {
        Preferences2 config = require("body", number);

        // Ids 16 and 27 get their own layer classes, chosen by id rather than by config.
        switch (number) {
            case 16:
                return new ShadeLayer(config);
            case 27:
                return new EmptyLayer(config);
            default:
                return new BodyLayer(config);
        }
    }

    public static int getDefaultId(String category) {
        ObjectMap<Integer, Preferences2> items = cache.get(category);

        if (items != null) {
            // Gives the number of active items loaded for the category, so ids 0 to 4 give 5; a
            // category never loaded gives 0.
            return items.size;
        }

        return 0;
    }

    public static AvatarItem create(String category, int number) {
        switch (category) {
            case "background":
                return createBackground(number);
            case "body":
                return createBody(number);
            case "eye":
                return new EyeLayers(require(category, number));
            case "mouth":
                return new MouthLayer(require(category, number));
            case "hat":
                return new HatAvatarItem(require(category, number));
            case "ear":
                return new EarPart(require(category, number));
            case "face":
                return new FaceItem(require(category, number));
            case "glasses":
                return new GlassesItem(require(category, number));
            case "hair":
                return new HairColorLayers(require(category, number));
            case "ai":
                // ai is built from the id alone without a config lookup, and it is not one of the
                // loaded categories.
                return new AiAvatarItem(number);
            case "nose":
                return new NosePart(require(category, number));
            case "premium":
                return new PremiumReward(require(category, number));
            default:
                throw new IllegalArgumentException("Invalid category: " + category);
        }
    }

    public static Preferences2 find(String category, int number) {
        ObjectMap<Integer, Preferences2> items = cache.get(category);
        return items != null ? items.get(number) : null;
    }

    public static void load(JsonValue root) {
        // Clearing first drops every item from any earlier load.
        cache.clear();

        for (String category : AvatarCategories.CATEGORIES) {
            ObjectMap<Integer, Preferences2> items = new ObjectMap<>();
            cache.put(category, items);

            for (JsonValue value : root.get(category)) {
                // Inactive items never enter the cache, so find returns null for them and create
                // throws.
                if (!value.getBoolean("active", true)) {
                    // skip the asset from the store
                    continue;
                }

                int id = value.getInt("id");
                JsonPopulator config = new JsonPopulator(value, true);
                // A repeated id in one category replaces the earlier config.
                items.put(id, config);

                // make the asset "NEW"
                long seconds = value.getLong("new_until", 0L) * 1000L;
                if (TimeUtils.millis() < seconds) {
                    StoreSeenTracker.recordSeenUntil("avatars", category + "_" + id, seconds);
                }
            }
        }
    }

    /**
     * Turns a missing config into an IllegalArgumentException that names the id.
     */
    private static Preferences2 require(String category, int number) {
        Preferences2 config = find(category, number);
        if (config == null) {
            throw new IllegalArgumentException("Invalid number: " + number);
        }

        return config;
    }
}
