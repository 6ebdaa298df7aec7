// Stand-in for org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface (the WebView support-library boundary
// interfaces shipped inside androidx.webkit, an AAR that plain Maven cannot use).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface JsReplyProxyBoundaryInterface {

    /**
     * Returns the object paired with this proxy, made by the factory the first time.
     */
    Object getOrCreatePeer(Callable<Object> creationFunction);
}
