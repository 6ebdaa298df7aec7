/*
 * A contract for a key-value preference store: typed getters that take a fallback or return a
 * fixed one, typed setters, bulk copying from another store, and access to the underlying map.
 * Extending Pool.Poolable adds a reset method, so instances can be kept in a libGDX Pool.
 */
package app.prefs2;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

public interface Preferences2 extends Pool.Poolable {
    boolean getBoolean(String str, boolean z);

    double getDouble(String str);

    float getFloat(String str, float f);

    ObjectMap<String, Object> get();

    int getInt(String str, int i);

    int getIntOrZero(String str);

    <T> T getObject(String str, Class<T> cls);

    String getString(String str);

    String getString(String str, String str2);

    void putAll(Preferences2 preferences2);

    void putBoolean(String str, boolean z);

    void putDouble(String str, double d);

    void putLong(String str, long j);

    void putObject(String str, Object obj);

    void putString(String str, String str2);
}
