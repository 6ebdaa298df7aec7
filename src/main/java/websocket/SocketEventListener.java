/*
 * Callback contract for events of a neovisionaries WebSocket client socket. It covers connection
 * state, frames sent and received, whole messages, errors and the socket's threads. Each method
 * gets the WebSocket as its first argument, so one listener can serve several sockets.
 * SocketEventAdapter implements every method with an empty body.
 */
package websocket;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

/**
 * Listener for WebSocket events.
 *
 */
public interface SocketEventListener
{
    void onStateChanged(WebSocket websocket, WebSocketState newState);

    /**
     * Handshake headers come as a map from header name to a list of values, since a header may
     * repeat.
     */
    void onConnected(
            WebSocket websocket, Map<String, List<String>> headers);

    void onConnectError(WebSocket websocket, WebSocketException cause);

    void onDisconnected(
            WebSocket websocket,
            WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame,
            boolean closedByServer);

    void onFrame(WebSocket websocket, WebSocketFrame frame);

    void onContinuationFrame(WebSocket websocket, WebSocketFrame frame);

    void onTextFrame(WebSocket websocket, WebSocketFrame frame);

    void onBinaryFrame(WebSocket websocket, WebSocketFrame frame);

    void onCloseFrame(WebSocket websocket, WebSocketFrame frame);

    void onPingFrame(WebSocket websocket, WebSocketFrame frame);

    void onPongFrame(WebSocket websocket, WebSocketFrame frame);

    void onTextMessage(WebSocket websocket, String text);

    void onBinaryMessage(WebSocket websocket, byte[] binary);

    void onFrameSent(WebSocket websocket, WebSocketFrame frame);

    void onFrameUnsent(WebSocket websocket, WebSocketFrame frame);

    void onSendingFrame(WebSocket websocket, WebSocketFrame frame);

    /**
     * Error callbacks carry a WebSocketException, plus the frame, frames or bytes involved where
     * the method passes one of those.
     */
    void onError(WebSocket websocket, WebSocketException cause);

    void onFrameError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame);

    void onMessageError(
            WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames);

    void onMessageDecompressionError(
            WebSocket websocket, WebSocketException cause, byte[] compressed);

    void onTextMessageError(
            WebSocket websocket, WebSocketException cause, byte[] data);

    void onSendError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame);

    void onUnexpectedError(WebSocket websocket, WebSocketException cause);

    /**
     * Unlike the other error callbacks, this one takes a plain Throwable.
     */
    void handleCallbackError(WebSocket websocket, Throwable cause);

    /**
     * Outgoing headers arrive as a list of String arrays rather than a map, so their order is
     * kept.
     */
    void onSendingHandshake(
            WebSocket websocket, String requestLine, List<String[]> headers);

    void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread);

    void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread);

    void onThreadStopped(WebSocket websocket, ThreadType threadType, Thread thread);

    void onBinaryMessageSent(WebSocket websocket, byte[] binary);
}
