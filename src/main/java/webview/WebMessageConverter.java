/*
 * Converts a boundary web message from the WebView provider into a WebMessage, wrapping each of
 * its ports in a WebMessagePortAdapter.
 */
package webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

import boundary.BoundaryReflection;
import webcompat.MessagePort;
import webcompat.WebMessage;

public abstract class WebMessageConverter implements WebMessageBoundaryInterface {
    /**
     * The result has one port per handler, in the same order; an empty array gives no ports.
     */
    private static MessagePort[] toPorts(InvocationHandler[] invocationHandlers) {
        MessagePort[] ports = new MessagePort[invocationHandlers.length];
        for (int i = 0; i < invocationHandlers.length; i++) {
            ports[i] = new WebMessagePortAdapter(invocationHandlers[i]);
        }
        return ports;
    }

    public static WebMessage fromBoundary(WebMessageBoundaryInterface wmbi) {
        MessagePort[] ports = toPorts(wmbi.getPorts());
        // When the provider lists WEB_MESSAGE_ARRAY_BUFFER, the payload is read by its type tag: 0
        // gives a string message, 1 gives an array-buffer message, and any other tag yields null,
        // which callers must handle.
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isListedByWebView()) {
            WebMessagePayloadBoundaryInterface wmpbi = BoundaryReflection.castTo(WebMessagePayloadBoundaryInterface.class,
                    wmbi.getMessagePayload());
            switch (wmpbi.getType()) {
                case 0:
                    return new WebMessage(wmpbi.getAsString(), ports);
                case 1:
                    return new WebMessage(wmpbi.getAsArrayBuffer(), ports);
                default:
                    return null;
            }
        }
        // Otherwise the message is built from getData, the form used when the array-buffer feature
        // is not listed.
        return new WebMessage(wmbi.getData(), ports);
    }

    private static final String[] supportedFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};
}
