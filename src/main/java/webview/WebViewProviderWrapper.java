/*
 * Thin wrapper over a WebView provider boundary that exposes its client, audio muting, and web
 * message listeners.
 */
package webview;

import android.webkit.WebViewClient;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import boundary.BoundaryReflection;
import webcompat.WebViewCompat;

public class WebViewProviderWrapper {
    WebViewProviderBoundaryInterface provider;

    public WebViewProviderWrapper(WebViewProviderBoundaryInterface provider) {
        this.provider = provider;
    }

    public WebViewClient getClient() {
        return provider.getWebViewClient();
    }

    public void setMuted(boolean muted) {
        provider.setAudioMuted(muted);
    }

    public void addMessageListener(String s, String[] strings, WebViewCompat.WebMessageListener listener) {
        // The compat listener is wrapped in WebMessageListenerAdapter and turned into an
        // invocation handler, so the provider can call back into it.
        provider.addWebMessageListener(s, strings, BoundaryReflection.createInvocationHandlerFor(new WebMessageListenerAdapter(listener)));
    }

    /**
     * Removal is by the same name string that was passed to addMessageListener.
     */
    public void removeMessageListener(String s) {
        provider.removeWebMessageListener(s);
    }
}
