// Stand-in for com.facebook.internal.FeatureManager (Facebook SDK core, AAR only). a(...) and g(...)
// are the obfuscated checkFeature and isEnabled, as the code calls them. Feature switches come from
// the server in the real SDK; none are fetched here, so every feature answered for is off.
package com.facebook.internal;

public final class FeatureManager {

    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public enum Feature {
        CrashReport,
        ErrorReport,
        AnrReport,
        CrashShield,
        ThreadCheck
    }

    public static void a(Feature feature, Callback callback) {
        callback.onCompleted(g(feature));
    }

    public static boolean g(Feature feature) {
        return false;
    }
}
