/*
 * Presents a reply-proxy boundary object from the WebView provider as a JsReplyProxy. peerFor
 * casts the handler to the boundary interface and asks it, through getOrCreatePeer, for a peer,
 * supplying a callable that builds a new adapter around that same boundary.
 */
package webview;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import boundary.BoundaryReflection;
import webcompat.JsReplyProxy;

public class JsReplyProxyAdapter extends JsReplyProxy {

    private JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static JsReplyProxyAdapter peerFor(InvocationHandler handler) {
        final JsReplyProxyBoundaryInterface boundary =
                BoundaryReflection.castTo(JsReplyProxyBoundaryInterface.class, handler);
        // The cast relies on the returned peer being an adapter built by this callable.
        return (JsReplyProxyAdapter) boundary.getOrCreatePeer(
                new Callable<Object>() {
                    @Override
                    public Object call() {
                        return new JsReplyProxyAdapter(boundary);
                    }
                });
    }
}
