// Stand-in for org.chromium.support_lib_boundary.WebMessageBoundaryInterface (the WebView support-library boundary
// interfaces shipped inside androidx.webkit, an AAR that plain Maven cannot use).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {

    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
