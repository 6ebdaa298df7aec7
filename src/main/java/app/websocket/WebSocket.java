/*
 * Connection operations a web socket implementation provides. Instances come from
 * WebSockets.create, and events reach a WebSocketListener.
 */
package app.websocket;

public interface WebSocket {
    void setListener (WebSocketListener listener);

    boolean isOpen ();

    void setBinaryMode (boolean enable);

    void send (String text);

    void close ();

    void closeWith (int code, String reason);

    void connect ();

    void setCompression (boolean enabled);
}
