/*
 * Keeps the movie store items in static maps keyed by id and by code, plus an array of codes in
 * sort order. load fills all three and must run before preloadMovies, sortedIds or getMovieIds,
 * because movieIds stays unset until then. The other lookups fall back to 0, 0.0 or null for an
 * unknown id or name.
 */
package app.movie2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import app.profile2.ProfileSessionManager;
import registry.StringBundle;
import store.StoreItem;
import store.StoreItemComparator;
import store.StoreSeenTracker;

import java.util.HashSet;

/**
 * Registry of movie store items, loaded from JSON and indexed by id
 * and by name.
 */
public final class MovieRegistry {

    private static final ObjectMap<Integer, StoreItem> byId = new ObjectMap<>();
    private static final ObjectMap<String, StoreItem> byName = new ObjectMap<>();
    private static String[] movieIds;

    public static void preloadMovies(final StringBundle stringBundle) {
        for (final String name : movieIds) {
            StoreItem item = findByName(name);
            // Items without a "preload" flag are skipped. Each flagged item adds its
            // "audio/movies/" bundle to the caller's bundle.
            if (item != null && item.getBoolean("preload", false)) {
                stringBundle.merge(new StringBundle("audio/movies/" + item.code()));
            }
        }
    }

    public static StoreItem findByName(final String name) {
        return byName.get(name);
    }

    public static float getDuration(int id) {
        StoreItem item = byId.get(id);
        // A known item without a "duration" key gets 5.0, and an unknown id gets 0.0.
        return item != null ? item.getFloat("duration", 5.0f) : 0.0f;
    }

    public static String getMovieName(int id) {
        StoreItem item = byId.get(id);
        return item != null ? item.code()  : null;
    }

    public static int getIdByName(final String name) {
        StoreItem item = byName.get(name);
        return item != null ? item.id() : 0;
    }

    public static int getLevelRequirement(int id) {
        StoreItem item = byId.get(id);
        // The item's price field is what serves as the level requirement.
        return item != null ? item.price() : 0;
    }

    /**
     * Starts from movieIds, not from the maps, so the result holds only codes that still resolve.
     * It sorts again with the profile's "movies" favourites passed to the comparator.
     */
    public static int[] sortedIds(final ProfileSessionManager profile) {
        HashSet<String> favs = profile.getFavouriteIds("movies");
        Array<StoreItem> entries = new Array<>();
        for (final String name : movieIds) {
            final StoreItem item = findByName(name);
            if (item != null) {
                entries.add(item);
            }
        }
        entries.sort(new StoreItemComparator(false, favs));
        final int[] result = new int[entries.size];
        for (int i = 0; i < entries.size; i++) {
            result[i] = entries.get(i).id();
        }
        return result;
    }

    public static String[] getMovieIds() {
        return movieIds;
    }

    public static void load(final JsonValue movies) {
        // Both indexes are cleared first, so entries from an earlier load cannot survive a reload.
        MovieRegistry.byName.clear();
        MovieRegistry.byId.clear();

        final Array<StoreItem> items = new Array<>();
        for (final JsonValue source : movies) {
            // An entry with no "active" key counts as active.
            if (!source.getBoolean("active", true)) {
                continue;
            }
            StoreItem item = new StoreItem(source);
            byName.put(item.code(), item);
            byId.put(item.id(), item);
            items.add(item);

            // An item is only recorded as seen-until while its newUntil time is still in the
            // future.
            if (TimeUtils.millis() < item.newUntil()) {
                StoreSeenTracker.recordSeenUntil("movies", item.code(), item.newUntil());
            }
        }
        // Only this sort, with the comparator's flag set to true, sets the order of movieIds.
        items.sort(new StoreItemComparator(true));
        movieIds = new String[items.size];
        for (int i = 0; i < items.size; i++) {
            movieIds[i] = items.get(i).code();
        }
    }
}
