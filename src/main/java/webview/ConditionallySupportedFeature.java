package webview;

/**
 * A WebView feature that may or may not be usable on this device.
 */
public interface ConditionallySupportedFeature {
    String getName();

    boolean isSupported();
}
