/*
 * Builds the WebView provider factory lazily and once. The first getFactory call loads the holder
 * class, which runs createFactory; later calls return that same object. createFactory either wraps
 * the glue's invocation handler in a WebViewProviderFactoryAdapter or returns the fallback
 * factory.
 */
package webview;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import boundary.BoundaryReflection;

/**
 * Reaches the support-library glue inside the installed WebView. When the WebView has none (or is
 * too old to expose its class loader), a factory that lists no features stands in, so every
 * WebView-only feature reads as unsupported.
 */
public final class WebViewGlueCommunicator {

    private static final String GLUE_FACTORY_PROVIDER_FETCHER_CLASS =
            "org.chromium.support_lib_glue.SupportLibReflectionUtil";
    private static final String GLUE_FACTORY_PROVIDER_FETCHER_METHOD = "createWebViewProviderFactory";

    private WebViewGlueCommunicator() {
    }

    /**
     * The JVM initializes this class, and so runs createFactory, on the first read of INSTANCE;
     * class initialization is thread-safe, so concurrent first callers share one factory.
     */
    private static class FactoryHolder {
        static final WebViewProviderFactory INSTANCE = createFactory();
    }

    public static WebViewProviderFactory getFactory() {
        return FactoryHolder.INSTANCE;
    }

    private static WebViewProviderFactory createFactory() {
        try {
            // WebView.getWebViewClassLoader exists only from Android P (API 28), so older devices
            // skip the lookup.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return new IncompatibleWebViewProviderFactory();
            }
            // Passing false loads the class without initializing it, through the WebView package's
            // class loader rather than the app's.
            Class<?> fetcherClass = Class.forName(GLUE_FACTORY_PROVIDER_FETCHER_CLASS, false,
                    WebView.getWebViewClassLoader());
            Method fetcher = fetcherClass.getDeclaredMethod(GLUE_FACTORY_PROVIDER_FETCHER_METHOD);
            // The static method is invoked with a null receiver; castTo then gives the adapter a
            // WebViewProviderFactoryBoundaryInterface.
            InvocationHandler handler = (InvocationHandler) fetcher.invoke(null);
            return new WebViewProviderFactoryAdapter(BoundaryReflection.castTo(
                    WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A missing class or method, a failing invoke or a bad cast all land here and yield
            // the fallback factory instead of an exception.
            return new IncompatibleWebViewProviderFactory();
        }
    }

    private static final class IncompatibleWebViewProviderFactory implements WebViewProviderFactory {
        private static final String UNSUPPORTED = "This WebView does not support the support library";

        @Override
        public String[] getWebViewFeatures() {
            return new String[0];
        }

        @Override
        public WebViewProviderBoundaryInterface createWebView(WebView webView) {
            // Reaching any of these throwing methods without first checking features gives an
            // UnsupportedOperationException.
            throw new UnsupportedOperationException(UNSUPPORTED);
        }

        @Override
        public DropDataContentProviderBoundaryInterface getDropDataProvider() {
            throw new UnsupportedOperationException(UNSUPPORTED);
        }

        @Override
        public StaticsBoundaryInterface getStatics() {
            throw new UnsupportedOperationException(UNSUPPORTED);
        }
    }
}
