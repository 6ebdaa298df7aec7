/*
 * Stores preferences in an in-memory map from string keys to arbitrary objects, implementing
 * Preferences2 over it. Every typed getter reads the entry through getString, which turns the
 * stored object into text with String.valueOf, and then parses that text. So an Integer put under
 * a key reads back through getLong or getDouble, while a value that fails to parse is logged and
 * the fallback is returned. copy and the copying constructor copy entries into a new map, whereas
 * get exposes the live map itself.
 */
package app.prefs2;

import com.badlogic.gdx.utils.ObjectMap;

import logging.Log2;

public class BasePreferences implements Preferences2 {
    protected final ObjectMap<String, Object> values = new ObjectMap<>();

    public BasePreferences() {
    }

    /**
     * A null source gives an empty store; otherwise the source's entries are copied into this
     * store's own map.
     */
    public BasePreferences(Preferences2 src) {
        if (src != null) {
            this.values.putAll(src.get());
        }
    }

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    /**
     * Entries go into a fresh map, so later puts on either store leave the other alone, although
     * the value objects themselves are shared.
     */
    public Preferences2 copy() {
        Preferences2 pref = new BasePreferences();
        pref.putAll(this);
        return pref;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Boolean.parseBoolean yields true only for "true" (case ignored). Any other stored text,
        // such as "yes" or "1", gives false; only a missing key gives defaultValue.
        boolean z = false;
        try {
            String str = getString(key);
            if (str != null) {
                z = Boolean.parseBoolean(str);
            } else {
                z = defaultValue;
            }
            return z;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return defaultValue;
        }
    }

    public boolean getBoolean2(String key) {
        // Works like getBoolean with a fallback of false: a missing key and any text other than
        // "true" (case ignored) both give false.
        boolean z = false;
        try {
            String str = getString(key);
            if (str != null) {
                if (Boolean.parseBoolean(str)) {
                    z = true;
                }
            }
            return z;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return z;
        }
    }

    @Override
    public double getDouble(String key) {
        // A missing key gives 0.0, and stored text such as "abc" is logged and also gives 0.0.
        double z = 0.0d;
        try {
            String str = getString(key);
            if (str != null) {
                z = Double.parseDouble(str);
            }
            return z;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return z;
        }
    }

    @Override
    public float getFloat(String key, float val) {
        try {
            String str = getString(key);
            if (str != null) {
                // val is overwritten only after a successful parse, so on failure the caller's
                // fallback is still what gets returned.
                val = Float.parseFloat(str);
            }
            return val;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return val;
        }
    }

    @Override
    public int getInt(String key, int val) {
        try {
            String str = getString(key);
            if (str != null) {
                // A value put with putDouble reads back as text such as "3.0", which
                // Integer.parseInt rejects, so val is returned after logging.
                val = Integer.parseInt(str);
            }
            return val;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return val;
        }
    }

    @Override
    public int getIntOrZero(String key) {
        // Same as getInt with a fallback of 0.
        int z = 0;
        try {
            String str = getString(key);
            if (str != null) {
                z = Integer.parseInt(str);
            }
            return z;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return z;
        }
    }

    public long getLong(String key) {
        // A missing or unparseable value gives 0; a Double stored as 2.0 becomes the text "2.0"
        // and counts as unparseable.
        long z = 0;
        try {
            String str = getString(key);
            if (str != null) {
                z = Long.parseLong(str);
            }
            return z;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return z;
        }
    }

    public long getLongOrDefault(String key, long val) {
        // Same as getLong, but the caller supplies the fallback.
        try {
            String str = getString(key);
            if (str != null) {
                val = Long.parseLong(str);
            }
            return val;
        } catch (NumberFormatException ex) {
            Log2.exception(ex);
            return val;
        }
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        // Returns the stored object itself rather than its text form. A missing key gives null,
        // and a value of another class is logged and also gives null instead of throwing.
        T obj = null;
        try {
            Object object = this.values.get(key, null);
            if (object != null) {
                obj = clazz.cast(object);
            }
            return obj;
        } catch (ClassCastException ex) {
            Log2.exception(ex);
            return obj;
        }
    }

    @Override
    public String getString(String key) {
        String str = null;
        // Any non-null stored object becomes text through String.valueOf, so Integer 7 becomes
        // "7"; a missing key gives null.
        Object object = this.values.get(key, null);
        if (object != null) {
            str = String.valueOf(object);
        }
        return str;
    }

    @Override
    public String getString(String key, String val) {
        // val is passed as the map lookup's default, so a missing key returns val unchanged; with
        // a null val, a missing key returns null.
        Object object = this.values.get(key, val);
        if (object != null) {
            return String.valueOf(object);
        }
        return val;
    }

    @Override
    public void putAll(Preferences2 prefs2) {
        // Entries from prefs2 replace any existing entries with the same keys; a null prefs2
        // throws a NullPointerException when get() is called on it.
        this.values.putAll(prefs2.get());
    }

    @Override
    public void putBoolean(String key, boolean val) {
        // Stored as a Boolean object, which getBoolean later reads back through its text "true" or
        // "false".
        this.values.put(key, Boolean.valueOf(val));
    }

    @Override
    public void putDouble(String key, double val) {
        this.values.put(key, Double.valueOf(val));
    }

    public void putFloat(String key, float val) {
        this.values.put(key, Float.valueOf(val));
    }

    public void putInteger(String key, int val) {
        this.values.put(key, Integer.valueOf(val));
    }

    @Override
    public void putLong(String key, long val) {
        this.values.put(key, Long.valueOf(val));
    }

    @Override
    public void putObject(String key, Object object) {
        // The object is kept as given, and getString later reads it through its toString text.
        this.values.put(key, object);
    }

    @Override
    public void putString(String key, String val) {
        this.values.put(key, val);
    }

    @Override
    public ObjectMap<String, Object> get() {
        // Returns the live backing map, so changes made through it change this store.
        return this.values;
    }

    @Override
    public void reset() {
        // Satisfies Pool.Poolable by removing every entry, so a reused instance starts empty.
        this.values.clear();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
