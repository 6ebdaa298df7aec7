package webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.acsbendi.requestinspectorwebview.WebViewRequest;

/**
 * A WebViewClient that hands every request the WebView makes to
 * shouldInterceptRequest(WebView, WebViewRequest). A plain WebView does not expose request bodies,
 * so the body of a request is empty here.
 */
public abstract class InterceptingWebViewClient extends WebViewClient {

    /**
     * The client still has to be set on the WebView with setWebViewClient.
     */
    public InterceptingWebViewClient(WebView webView) {
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebViewRequest webViewRequest = new WebViewRequest(request.getUrl().toString(), request.getMethod(), "");
        return shouldInterceptRequest(view, webViewRequest);
    }

    /**
     * Returns the response to use instead of loading the request, or null to let the WebView load it.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebViewRequest request) {
        return null;
    }
}
