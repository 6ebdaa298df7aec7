/*
 * A static map of StringBundle objects by key: lookups of unknown keys throw
 * UndefinedKeyException, and registering an existing key replaces its bundle.
 */
package registry;

import com.melbeno.core.assets.exception.UndefinedKeyException;

import java.util.HashMap;

public final class BundleRegistry {

    private static final HashMap<String, StringBundle> bundles=new HashMap<>();

    public static StringBundle getBundle(String key){
        StringBundle value=bundles.get(key);
        if(value==null)throw new UndefinedKeyException(key);
        return value;
    }

    public static void registerBundle(String key, StringBundle info){
        bundles.put(key,info);
    }
}
