/*
 * Adapts the provider's boundary factory to WebViewProviderFactory. Feature names pass straight
 * through, while each object-returning call casts the delegate's result to the matching boundary
 * interface via BoundaryReflection.
 */
package webview;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import boundary.BoundaryReflection;

public class WebViewProviderFactoryAdapter implements WebViewProviderFactory {

    /**
     * Package-visible, so classes in this package can reach the raw boundary factory.
     */
    final WebViewProviderFactoryBoundaryInterface delegate;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getWebViewFeatures() {
        return delegate.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The delegate returns a handler that must be cast before use; the drop-data provider and
        // statics follow the same pattern.
        return BoundaryReflection.castTo(WebViewProviderBoundaryInterface.class,
                delegate.createWebView(webView));
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return BoundaryReflection.castTo(DropDataContentProviderBoundaryInterface.class,
                delegate.getDropDataProvider());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return BoundaryReflection.castTo(StaticsBoundaryInterface.class,
                delegate.getStatics());
    }
}
