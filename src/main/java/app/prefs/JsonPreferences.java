/*
 * Wraps a named libGDX Preferences store with hooks that run before each read and each write,
 * flushes after every write by default, and adds getObject for reading JSON-serialized objects.
 * Every PrefsStore method forwards to the underlying store, and the key-only getters delegate to
 * their defaulted versions with false or 0. Subclasses can override beforeRead and beforeWrite,
 * and can clear autoFlush so that writes wait until flush is called.
 */
package app.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import logging.Log2;

/**
 * Convenient wrapper for style where we want to store our own serializable data into preferences.
 */
public class JsonPreferences implements PrefsStore {
	
	/**
	 * Also the store name passed to Gdx.app.getPreferences.
	 */
	protected final String name;
	protected final Preferences prefs;
	
	protected final JsonReader jsonReader;
	protected final Json json;
	
	/**
	 * When true, each write, remove and clear is persisted at once; when false, changes wait for
	 * an explicit flush.
	 */
	protected boolean autoFlush = true;
 
	public JsonPreferences(String name) {
		this.name = name;
		this.prefs = Gdx.app.getPreferences(name);
		
		this.jsonReader = new JsonReader();
		this.json = new Json();
		// Unknown fields are ignored and no class tag is used, so stored JSON may carry extra keys
		// but cannot rely on type names.
		this.json.setIgnoreUnknownFields(true);
		this.json.setTypeName(null);
	}

    private void flushIfAutoFlush() {
        if (autoFlush) {
            flush();
        }
    }

    /**
     * Runs before every read, including those in getObject, contains and get.
     */
    protected void beforeRead() {
    }

    /**
     * Runs before every write, remove and clear, ahead of the auto-flush.
     */
    protected void beforeWrite() {
    }

    /**
     * Reads the raw string stored under the given key and deserializes it
     * with {@link Json} into an instance of the given type.
     * Returns null if nothing is stored or parsing fails.
     */
    public <T> T getObject(String key, Class<T> type) {
        try {
            beforeRead();
            String rawValue = prefs.getString(key);
            if (rawValue != null) {
                return json.fromJson(type, rawValue);
            }
            return null;
        } catch (Exception e) {
            Log2.exception(e);
            return null;
        }
    }

    @Override
    public PrefsStore putBoolean(String key, boolean val) {
        beforeWrite();
        prefs.putBoolean(key, val);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public PrefsStore putInteger(String key, int val) {
        beforeWrite();
        prefs.putInteger(key, val);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public void flush() {
        // Called by flushIfAutoFlush after each write; call it directly when autoFlush is off.
        prefs.flush();
    }

    @Override
    public PrefsStore putLong(String key, long val) {
        beforeWrite();
        prefs.putLong(key, val);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        beforeRead();
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public int getInteger(String key, int defValue) {
        beforeRead();
        return prefs.getInteger(key, defValue);
    }

	@Override
	public long getLong(String key, long defValue) {
		beforeRead();
		return prefs.getLong(key, defValue);
	}
	
    @Override
    public String getString(String key) {
        beforeRead();
        return prefs.getString(key);
    }

    @Override
    public PrefsStore putString(String key, String val) {
        beforeWrite();
        prefs.putString(key, val);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public void remove(String key) {
        beforeWrite();
        prefs.remove(key);
        flushIfAutoFlush();
    }

    @Override
    public String getString(String key, String defValue) {
        beforeRead();
        return prefs.getString(key, defValue);
    }
    @Override
    public PrefsStore putFloat(String key, float val) {
        beforeWrite();
        prefs.putFloat(key, val);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public PrefsStore put(java.util.Map<String, ?> vals) {
        beforeWrite();
        prefs.put(vals);
        flushIfAutoFlush();
        return this;
    }

    @Override
    public boolean getBoolean(String key) {
        // Key-only getters go through the defaulted versions, so beforeRead still runs exactly
        // once per call.
        return getBoolean(key, false);
    }

    @Override
    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0);
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    @Override
    public float getFloat(String key, float defValue) {
        beforeRead();
        return prefs.getFloat(key, defValue);
    }

    @Override
    public java.util.Map<String, ?> get() {
        beforeRead();
        return prefs.get();
    }

    @Override
    public boolean contains(String key) {
        beforeRead();
        return prefs.contains(key);
    }

    @Override
    public void clear() {
        beforeWrite();
        prefs.clear();
        flushIfAutoFlush();
    }
}
