package app.websocket;

import com.github.elmeno.websocket.data.WebSocketException;

import logging.Logger2;
import logging.SystemLogger;

/**
 * Creates web sockets through the installed factory.
 *
 * @see WebSocket
 * @see WebSocketBootstrap#initialize() to initiate sockets factory.
 */
public class WebSockets {
    /**
     * Null until WebSocketBootstrap.initialize installs a factory, so create throws before then.
     */
    protected static WebSocketFactory factory;

    public static Logger2 logger = new SystemLogger();

    /**
     * Default timeout for web sockets.
     */
    public static int timeoutMillis = 3000;

    /**
     * Creates a web socket for given path using the installed factory.
     *
     * @param path address of the socket.
     * @return a web socket instance created by the factory.
     * @throws WebSocketException if the factory was not initiated.
     * @see WebSocketBootstrap#initialize() to initiate sockets factory.
     */
    public static WebSocket create (final String path) {
        // Fails with a clear message instead of a NullPointerException when no factory is
        // installed.
        if (factory == null) {
            throw new WebSocketException("Web sockets are not initiated.");
        }
        return factory.create(path);
    }

    protected interface WebSocketFactory {
        WebSocket create (String path);
    }
}
