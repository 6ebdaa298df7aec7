package webcompat;

import android.net.Uri;
import android.webkit.WebView;

public class WebViewCompat {

    private WebViewCompat() {
    }

    /**
     * Receives the messages a page posts to an object injected with addMessageListener.
     */
    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessage message, Uri sourceOrigin, boolean isMainFrame,
                           JsReplyProxy replyProxy);
    }
}
