// Stand-in for org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface (the WebView support-library boundary
// interfaces shipped inside androidx.webkit, an AAR that plain Maven cannot use).
package org.chromium.support_lib_boundary;

import android.webkit.WebViewClient;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderBoundaryInterface {

    WebViewClient getWebViewClient();

    void setAudioMuted(boolean muted);

    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener);

    void removeWebMessageListener(String jsObjectName);
}
