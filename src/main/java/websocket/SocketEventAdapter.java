/*
 * The class is concrete, so an instance can serve directly as a listener that ignores all events.
 * Nothing here is logged or rethrown, so any event a subclass does not override is lost silently,
 * errors included.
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
 * Adaptor for {@link SocketEventListener}.
 *
 * <p>
 * This class is useful to implement a class which needs only one or few
 * methods defined in the {@code SocketEventListener} interface.
 * </p>
 *
 * <p>
 * For each method, this adapter class simply returns without implementing
 * any logic.
 * </p>
 *
 * @see SocketEventListener
 */
public class SocketEventAdapter implements SocketEventListener
{
    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState)
    {
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers)
    {
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception)
    {
    }

    /**
     * closedByServer tells which side started the close, and both close frames are passed along.
     */
    @Override
    public void onDisconnected(
            WebSocket websocket,
            WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame,
            boolean closedByServer)
    {
    }

    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text)
    {
    }

    @Override
    public void onTextMessageError(
            WebSocket websocket, WebSocketException cause, byte[] data)
    {
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary)
    {
    }

    @Override
    public void onBinaryMessageSent(WebSocket websocket, byte[] binary)
    {
    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame)
    {
    }

    @Override
    public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame)
    {
    }

    /**
     * Overriding the error callbacks is the only way to see failures, since these bodies drop
     * them.
     */
    @Override
    public void onError(WebSocket websocket, WebSocketException cause)
    {
    }

    @Override
    public void onFrameError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame)
    {
    }

    @Override
    public void onMessageError(
            WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames)
    {
    }

    @Override
    public void onMessageDecompressionError(
            WebSocket websocket, WebSocketException cause, byte[] compressed)
    {
    }

    @Override
    public void onSendError(
            WebSocket websocket, WebSocketException cause, WebSocketFrame frame)
    {
    }

    @Override
    public void onUnexpectedError(WebSocket websocket, WebSocketException cause)
    {
    }

    /**
     * Takes a Throwable rather than a WebSocketException, so it can receive any exception type.
     */
    @Override
    public void handleCallbackError(WebSocket websocket, Throwable cause)
    {
    }

    @Override
    public void onSendingHandshake(
            WebSocket websocket, String requestLine, List<String[]> headers)
    {
    }

    /**
     * The three thread callbacks receive the Thread and its ThreadType, for subclasses that track
     * the socket's threads.
     */
    @Override
    public void onThreadCreated(
            WebSocket websocket, ThreadType threadType, Thread thread)
    {
    }

    @Override
    public void onThreadStarted(
            WebSocket websocket, ThreadType threadType, Thread thread)
    {
    }

    @Override
    public void onThreadStopped(
            WebSocket websocket, ThreadType threadType, Thread thread)
    {
    }
}
