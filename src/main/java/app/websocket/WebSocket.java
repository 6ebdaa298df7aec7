package app.websocket;

/**
 * Instances come from the factory installed in WebSockets; see WebSockets.create.
 */
public interface WebSocket {
    void setListener (WebSocketListener listener);

    boolean isOpen ();

    void setBinaryMode (boolean enable);

    void connect (String addr);

    void close ();

    void closeWith (int code, String reason);

    void reset ();

    void setCompression (boolean enabled);
}
