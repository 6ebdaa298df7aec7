/*
 * No-op WebSocketListener that returns false from every callback. Subclasses override only the
 * events they handle and keep false for the rest.
 */
package app.websocket;

public class WebSocketListenerAdapter implements WebSocketListener {
    @Override
    public boolean onOpen (WebSocket webSocket) {
        return false;
    }

    @Override
    public boolean onClose (WebSocket webSocket, int closeCode, String reason) {
        return false;
    }

    @Override
    public boolean onMessage (WebSocket webSocket, String packet) {
        return false;
    }

    @Override
    public boolean onBinaryMessage (WebSocket webSocket, byte[] packet) {
        return false;
    }

    @Override
    public boolean onError (WebSocket webSocket, Throwable error) {
        return false;
    }
}
