/*
 * Holds the port boundary interface obtained by casting the given invocation handler, serving as
 * the MessagePort for one port of a web message.
 */
package webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import boundary.BoundaryReflection;
import webcompat.MessagePort;

public class WebMessagePortAdapter extends MessagePort {

    private WebMessagePortBoundaryInterface port;

    public WebMessagePortAdapter(InvocationHandler handler) {
        port = BoundaryReflection.castTo(WebMessagePortBoundaryInterface.class, handler);
    }
}
