/*
 * Receives messages posted by the WebView provider and passes them to an app WebMessageListener
 * after converting the message and reply proxy into compat types.
 */
package webview;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

import boundary.BoundaryReflection;
import webcompat.WebMessage;
import webcompat.WebViewCompat;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {

    private WebViewCompat.WebMessageListener listener;

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    public WebMessageListenerAdapter(WebViewCompat.WebMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler wmpbi, Uri uri, boolean b, InvocationHandler jsReplyProxy) {
        WebMessage message = WebMessageConverter.fromBoundary(BoundaryReflection.castTo(
                WebMessageBoundaryInterface.class, wmpbi));
        // fromBoundary returns null for an unknown payload type. Such messages are dropped
        // silently, the listener is not called, and no reply proxy is created.
        if (message != null) {
            JsReplyProxyAdapter replyProxy = JsReplyProxyAdapter.peerFor(jsReplyProxy);
            listener.onPostMessage(webView, message, uri, b, replyProxy);
        }
    }
}
