// Stand-in for com.acsbendi.requestinspectorwebview.WebViewRequest (Request Inspector WebView,
// published on JitPack only). a(), b() and c() are the obfuscated getters of the request body, the
// HTTP method and the URL, as the code calls them.
package com.acsbendi.requestinspectorwebview;

public class WebViewRequest {
    private final String url;
    private final String method;
    private final String body;

    public WebViewRequest(String url, String method, String body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String a() {
        return body;
    }

    public String b() {
        return method;
    }

    public String c() {
        return url;
    }
}
