/*
 * Models a WebView feature that counts as supported either when the device's SDK level is high
 * enough or when the installed WebView provider reports the feature by its internal name. Each
 * subclass fixes the SDK test, from never (DisabledFeature) to a minimum API level. Every
 * constructed feature registers itself in a shared static set that getInstances exposes read-only.
 * The provider's feature list is fetched once, on first use, through a lazily initialised holder
 * class.
 */
package webview;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import boundary.BoundaryReflection;

abstract public class WebViewFeature implements ConditionallySupportedFeature {

    // Features reported by the installed WebView provider, loaded on first use
    private static class FeatureNames {
        /**
         * Holder-class initialisation defers the provider query until featureNames is first
         * touched, and the JVM runs it only once.
         */
        static final Set<String> featureNames = new HashSet<>(
                Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }

    /**
     * name is what getName reports, while internalName is the key matched against the provider's
     * list.
     */
    private final String name;
    private final String internalName;
    /**
     * Filled by the constructor, so it holds every feature created so far.
     */
    private static final Set<WebViewFeature> instances = new HashSet<>();

    /**
     * Never supported by SDK level, so only a provider listing can enable it.
     */
    public static class DisabledFeature extends WebViewFeature {
        DisabledFeature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return false;
        }
    }

    public static class Api23Feature extends WebViewFeature {
        Api23Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
    }

    public static class Api24Feature extends WebViewFeature {
        Api24Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }
    }

    public static class Api26Feature extends WebViewFeature {
        Api26Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
    }

    public static class Api27Feature extends WebViewFeature {
        Api27Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        }
    }

    public static class Api28Feature extends WebViewFeature {
        Api28Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }
    }

    public static class Api29Feature extends WebViewFeature {
        Api29Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

    public static class Api33Feature extends WebViewFeature {
        Api33Feature(String name, String internalName) {
            super(name, internalName);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
    }

    WebViewFeature(String name, String internalName) {
        this.name = name;
        this.internalName = internalName;
        // None of the classes shown override equals, so each new instance is kept as a separate
        // entry.
        instances.add(this);
    }

    public static Set<WebViewFeature> getInstances() {
        return Collections.unmodifiableSet(instances);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSupported() {
        // The SDK check runs first, so the provider list is not consulted when the API level
        // suffices; e.g. an Api24Feature on API 26 is supported without loading feature names.
        return isSdkSupported() || isListedByWebView();
    }

    public boolean isListedByWebView() {
        return BoundaryReflection.containsFeature(FeatureNames.featureNames, internalName);
    }

    public abstract boolean isSdkSupported();
}
