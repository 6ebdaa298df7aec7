/*
 * Converts between Android Bundles and Preferences2 objects in both directions, carrying only some
 * value types each way.
 */
package app.platform;

import android.os.Bundle;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

import com.badlogic.gdx.utils.ObjectMap;

public final class BundleConverter {

    /**
     * A null prefs gives null. Only String and Double entries are copied, each read again through
     * the typed getter, and any other type is dropped.
     */
    public static Bundle toBundle(Preferences2 prefs) {
        if (prefs == null)
            return null;

        Bundle bd = new Bundle();
        for (ObjectMap.Entry<String, Object> entry : prefs.get()) {
            Object value = entry.value;
            if (value instanceof String) {
                bd.putString(entry.key, prefs.getString(entry.key));
            } else if (value instanceof Double) {
                bd.putDouble(entry.key, prefs.getDouble(entry.key));
            }
        }

        return bd;
    }

    public static Preferences2 fromBundle(Bundle bd) {
        return fromBundlePrefixed(bd, "pocket.");
    }

    /**
     * A null bundle gives null, and a null prefix takes every key. Only string values are kept.
     * replace removes every occurrence of the prefix, not just the leading one, so "pocket.name"
     * becomes "name" and "pocket.a.pocket.b" becomes "a.b".
     */
    public static Preferences2 fromBundlePrefixed(Bundle bd, String prefix) {
        if (bd == null)
            return null;

        BasePreferences prefs = new BasePreferences();
        for (String key : bd.keySet()) {
            if (prefix == null || key.startsWith(prefix)) {
                Object value = bd.getString(key, null);
                if (value != null) {
                    if (prefix != null)
                        key = key.replace(prefix, "");
                    prefs.putString(key, (String) value);
                }
            }
        }

        return prefs;
    }

}
