package app.crash;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Guards code that must never crash the app. Once enabled, an object (or class) whose guarded code
 * threw is remembered, and isDisabled then tells the guarded code to skip its work for it. While
 * not enabled, nothing is remembered and nothing is disabled.
 */
public final class CrashShield {

    private static volatile boolean enabled;
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CrashShield() {
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean isDisabled(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        if (!enabled) {
            return;
        }
        crashingObjects.add(o);
    }
}
