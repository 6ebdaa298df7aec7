package webview;

/**
 * Features that have no framework API, so they are supported only when the installed WebView lists
 * them.
 */
public final class WebViewFeatureInternal {

    public static final WebViewFeature.DisabledFeature WEB_MESSAGE_ARRAY_BUFFER =
            new WebViewFeature.DisabledFeature("WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");

    private WebViewFeatureInternal() {
    }
}
