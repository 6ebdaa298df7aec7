package websocketimpl;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketExtension;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import app.websocket.WebSocket;
import app.websocket.WebSocketListener;
import app.websocket.WebSockets;

/**
 * app.websocket.WebSocket on nv-websocket-client. connect() opens the connection (a fresh socket
 * each time, connected on nv's own thread) and send(String) sends one message on the open
 * socket. Listener callbacks run on nv's reading thread.
 */
public class WebSocketImpl implements WebSocket {

    private final String url;
    private WebSocketListener listener;
    private volatile com.neovisionaries.ws.client.WebSocket socket;
    private boolean binaryMode;
    private boolean compression;

    public WebSocketImpl(String url) {
        this.url = url;
    }

    @Override
    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOpen() {
        return socket != null && socket.isOpen();
    }

    /**
     * With binary mode on, messages go out as binary frames instead of text frames.
     */
    @Override
    public void setBinaryMode(boolean enable) {
        this.binaryMode = enable;
    }

    /**
     * Sends the text as one message. Nothing is sent while the socket is not open.
     */
    @Override
    public void send(String text) {
        if (!isOpen()) return;
        if (binaryMode) socket.sendBinary(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        else socket.sendText(text);
    }

    @Override
    public void close() {
        if (socket != null) socket.disconnect();
    }

    @Override
    public void closeWith(int code, String reason) {
        if (socket != null) socket.disconnect(code, reason);
    }

    /**
     * Drops any earlier connection and connects again. Failures are reported to the listener's
     * onError; an address that cannot be used throws.
     */
    @Override
    public void connect() {
        close();
        try {
            socket = new WebSocketFactory()
                    .setConnectionTimeout(WebSockets.timeoutMillis)
                    .createSocket(url);
        } catch (IOException e) {
            throw new com.github.elmeno.websocket.data.WebSocketException("Unable to create web socket: " + url, e);
        }
        // Asks the server for per-message deflate; the server may decline it.
        if (compression) socket.addExtension(WebSocketExtension.PERMESSAGE_DEFLATE);
        socket.addListener(new WebSocketAdapter() {
            @Override
            public void onConnected(com.neovisionaries.ws.client.WebSocket websocket, Map<String, List<String>> headers) {
                if (listener != null) listener.onOpen(WebSocketImpl.this);
            }

            @Override
            public void onDisconnected(com.neovisionaries.ws.client.WebSocket websocket, WebSocketFrame serverCloseFrame,
                    WebSocketFrame clientCloseFrame, boolean closedByServer) {
                if (listener == null || websocket != socket) return;
                WebSocketFrame frame = closedByServer ? serverCloseFrame : clientCloseFrame;
                int code = frame != null ? frame.getCloseCode() : 1006;
                String reason = frame != null ? frame.getCloseReason() : null;
                listener.onClose(WebSocketImpl.this, code, reason);
            }

            @Override
            public void onTextMessage(com.neovisionaries.ws.client.WebSocket websocket, String text) {
                if (listener != null) listener.onMessage(WebSocketImpl.this, text);
            }

            @Override
            public void onBinaryMessage(com.neovisionaries.ws.client.WebSocket websocket, byte[] binary) {
                if (listener != null) listener.onBinaryMessage(WebSocketImpl.this, binary);
            }

            @Override
            public void onError(com.neovisionaries.ws.client.WebSocket websocket, WebSocketException cause) {
                if (listener != null) listener.onError(WebSocketImpl.this, cause);
            }
        });
        socket.connectAsynchronously();
    }

    /**
     * Takes effect on the next connect().
     */
    @Override
    public void setCompression(boolean enabled) {
        this.compression = enabled;
    }
}
