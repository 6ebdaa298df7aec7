/*
 * Callbacks for open, close, text, binary and error events of a WebSocket. Each returns a boolean.
 */
package app.websocket;

public interface WebSocketListener {
    boolean onOpen (WebSocket webSocket);

    boolean onClose (WebSocket webSocket, int closeCode, String reason);

    boolean onMessage (WebSocket webSocket, String packet);

    boolean onBinaryMessage (WebSocket webSocket, byte[] packet);

    boolean onError (WebSocket webSocket, Throwable error);
}
