/*
 * Keeps values under string keys with an optional lifetime measured against TimeUtils.millis().
 * put stamps each entry with its deadline, and get treats a passed deadline as a miss. Expired
 * entries are not purged by get, so they stay in the map until put, remove or clear replaces them.
 */
package cache;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import logging.Log2;

/**
 * Simple in-memory cache with expiry times.
 */
public class ExpiringCache {

    private static class CacheEntry {
        private Object value;
        // -1 means the entry never expires
        private long expiresAt;
    }

    private final ObjectMap<String, CacheEntry> entries = new ObjectMap<>();

    public void clear() {
        entries.clear();
    }

    public <T> T get(String key) {
        if (key == null) {
            return null;
        }

        CacheEntry entry = entries.get(key);

        // A missing key and an entry whose deadline has arrived both give null; -1 is excluded so
        // never-expiring entries always return.
        if (entry == null || (entry.expiresAt <= TimeUtils.millis() && entry.expiresAt != -1)) {
            return null;
        }

        // Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
        // assignment.
        return (T) entry.value;
    }

    public void put(String key, Object value, int expiresInSeconds) {

        if (key == null) {
            return;
        }

        // A rejected duration returns before the map is touched, so any entry already under the
        // key is left as it was.
        if (expiresInSeconds <= 0 && expiresInSeconds != -1) {
            // Only positive durations or -1 (no expiry) are cached
            return;
        }

        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.expiresAt =
                (expiresInSeconds == -1) ? expiresInSeconds : TimeUtils.millis() + (expiresInSeconds * 1000L);

        cacheEntry.value = value;
        entries.put(key, cacheEntry);

        Log2.infof("Caching %s for %s seconds", key, expiresInSeconds);
    }

    public void remove(String key) {

        if (key == null) {
            return;
        }

        Log2.infof("Removing %s from cache", key);
        entries.remove(key);
    }
}
