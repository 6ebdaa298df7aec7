// Stands in for the game's server websocket (websocket2.WebSocketClient connects to it) on the host
// that the stand-in names in its WS-Address header and the ports the client's config defaults name:
// wss on 443 (the client's choice on Android) with the stand-in's certificate (Tls), and plain ws on
// 800 (its choice where it does not use TLS). The client sends "PING" and expects "PONG";
// everything else is a JSON message {type, ...} sent to one user.
//
// The plain port's front door looks at the first byte: a TLS ClientHello gets a TLS
// "handshake_failure" alert, anything else is passed to the websocket server behind it.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class Push {
    /** Fatal alert, handshake_failure (TLS record: type 21, version 3.3, length 2, level 2, code 40). */
    private static final byte[] TLS_HANDSHAKE_FAILURE = {0x15, 0x03, 0x03, 0x00, 0x02, 0x02, 0x28};

    interface Listener {
        /** A socket opened with this token; returns false to refuse it. */
        boolean opened(WebSocket socket, String token);

        void closed(WebSocket socket);
    }

    private final Listener listener;
    private final Sockets sockets;
    private final ServerSocket front;
    private final ServerSocket secure;
    private final int innerPort;
    private volatile boolean running = true;

    Push(int port, int securePort, SSLContext tls, Listener listener) throws IOException {
        this.listener = listener;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket probe = new ServerSocket(0, 1, loopback)) {
            innerPort = probe.getLocalPort();
        }
        sockets = new Sockets(new InetSocketAddress(loopback, innerPort));
        sockets.setReuseAddr(true);
        sockets.setDaemon(true);
        sockets.start();
        front = new ServerSocket();
        front.setReuseAddress(true);
        try {
            front.bind(new InetSocketAddress(loopback, port));
        } catch (java.net.BindException busy) {
            // Ports below 1024 need root: the API still runs, but the client cannot reach this port.
            System.err.println("stand-in websocket: cannot listen on port " + port + " (" + busy.getMessage() + ")");
            front.bind(new InetSocketAddress(loopback, 0));
        }
        Thread accept = new Thread(() -> accept(front), "stand-in websocket front");
        accept.setDaemon(true);
        accept.start();
        secure = tls.getServerSocketFactory().createServerSocket();
        secure.setReuseAddress(true);
        try {
            secure.bind(new InetSocketAddress(loopback, securePort));
        } catch (java.net.BindException busy) {
            System.err.println("stand-in websocket: cannot listen on port " + securePort + " (" + busy.getMessage() + ")");
            secure.bind(new InetSocketAddress(loopback, 0));
        }
        Thread acceptSecure = new Thread(() -> accept(secure), "stand-in websocket tls front");
        acceptSecure.setDaemon(true);
        acceptSecure.start();
    }

    int port() {
        return front.getLocalPort();
    }

    int securePort() {
        return secure.getLocalPort();
    }

    static void send(Object socket, Map<String, Object> message) {
        if (socket instanceof WebSocket && ((WebSocket) socket).isOpen()) {
            try {
                ((WebSocket) socket).send(Json.write(message));
            } catch (RuntimeException e) {
                // A socket closing under us: the user reads the same state on the next session update.
            }
        }
    }

    static void close(Object socket) {
        if (socket instanceof WebSocket) {
            ((WebSocket) socket).close(1000, "session taken over");
        }
    }

    void stop() {
        running = false;
        try {
            front.close();
            secure.close();
        } catch (IOException ignored) {
        }
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept(ServerSocket server) {
        while (running) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> route(client), "stand-in websocket conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            int first = in.read();
            if (first < 0) {
                client.close();
                return;
            }
            if (first == 0x16) {
                // A TLS ClientHello on the plain port (the TLS port's sockets read past the handshake).
                client.getOutputStream().write(TLS_HANDSHAKE_FAILURE);
                client.getOutputStream().flush();
                client.close();
                return;
            }
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort);
            inner.getOutputStream().write(first);
            Thread back = new Thread(() -> pipe(inner, client), "stand-in websocket pipe");
            back.setDaemon(true);
            back.start();
            pipe(client, inner);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
            } catch (IOException ignored) {
            }
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads the token from /.../connect?token=... (any path ending in /connect). */
    static String token(String resource) {
        if (resource == null) {
            return null;
        }
        int q = resource.indexOf('?');
        String path = q < 0 ? resource : resource.substring(0, q);
        if (!path.endsWith("/connect") || q < 0) {
            return null;
        }
        for (String part : resource.substring(q + 1).split("&")) {
            if (part.startsWith("token=")) {
                return URLDecoder.decode(part.substring(6), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private final class Sockets extends WebSocketServer {
        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String token = token(handshake.getResourceDescriptor());
            if (token == null || !listener.opened(conn, token)) {
                conn.close(1008, "invalid token");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            listener.closed(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if ("PING".equals(message)) {
                conn.send("PONG");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                System.err.println("stand-in websocket: " + ex);
            }
        }

        @Override
        public void onStart() {
        }
    }
}
