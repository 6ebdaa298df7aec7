/*
 * Resolves color state lists and drawables for a Context. On API 23 and above, colors come
 * straight from the platform. Below that, getColorStateList checks a cache, then inflates the
 * resource's XML with ColorStateListInflaterCompat, and finally hands off to ContextCompat. The
 * cache maps each Context, held weakly, to a SparseArray of entries keyed by resource id, and
 * every read and write of it happens under cacheLock. Each entry keeps the Configuration that was
 * in force when it was stored, so a later configuration change makes the entry stale.
 */
package app.compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.k1_2;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class AppCompatResources {
    private static class CachedColor {

        final ColorStateList colorStateList;
        final Configuration configuration;

        CachedColor(ColorStateList csl, Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }

    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    // Keys are weak, so an entry disappears once its Context is otherwise unreachable; the map
    // itself is not thread-safe, which is why cacheLock guards it.
    private static final WeakHashMap<Context, SparseArray<CachedColor>> colorCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        ColorStateList csl2 = inflateColorStateList(context, resId);
        if (csl2 != null) {
            // Only XML-inflated lists reach the cache; plain color values and failed inflations
            // return null and are resolved by ContextCompat on every call.
            addCachedColorStateList(context, resId, csl2);
            return csl2;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return k1_2.h().j(context, resId);
    }

    private static void addCachedColorStateList(Context context, int resId, ColorStateList csl) {
        synchronized (cacheLock) {
            WeakHashMap<Context, SparseArray<CachedColor>> weakHashMap = colorCache;
            SparseArray<CachedColor> entries = weakHashMap.get(context);
            SparseArray<CachedColor> entries2 = entries;
            if (entries == null) {
                entries2 = new SparseArray<>();
                weakHashMap.put(context, entries2);
            }
            // append replaces any existing value for the same id, so re-inflating after a stale
            // entry still leaves one entry per id.
            entries2.append(resId, new CachedColor(csl, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<CachedColor> entries = colorCache.get(context);
            if (entries != null && entries.size() > 0) {
                CachedColor entry = entries.get(resId);
                CachedColor entry2 = entry;
                if (entry != null) {
                    // A configuration mismatch drops the entry and returns null, which makes the
                    // caller inflate again for the current configuration.
                    if (entry2.configuration.equals(context.getResources().getConfiguration())) {
                        return entry2.colorStateList;
                    }
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    private static TypedValue getTypedValue() {
        // One TypedValue per thread is reused for every lookup, so concurrent callers never share
        // it and no object is allocated per call.
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            TypedValue tv2 = new TypedValue();
            TypedValue typedValue = tv2;
            typedValueCache.set(tv2);
            return typedValue;
        }
        return tv;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value has no XML to parse, so null here sends the caller to the
        // ContextCompat fallback.
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            parser.close();
        }
    }

    // true when the resource resolves to a plain color int (types 28..31)
    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // Passing true resolves references first, so an alias to a color is judged by the color it
        // points at.
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }
}
