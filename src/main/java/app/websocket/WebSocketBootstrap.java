/*
 * initialize installs a factory that builds a WebSocketImpl for each URL. It must run before
 * WebSockets.create, which throws while no factory is set.
 */
package app.websocket;

import app.websocket.WebSockets.WebSocketFactory;
import websocketimpl.WebSocketImpl;

public class WebSocketBootstrap {

    protected static class DefaultWebSocketFactory implements WebSocketFactory {
        @Override
        public WebSocket create (String url) {
            return new WebSocketImpl(url);
        }
    }

    public static void initialize () {
        WebSockets.factory = new DefaultWebSocketFactory();
    }
}
