// Stands in for the game's server on this machine: the HTTP API on localhost:18306 (the address the
// client's own test switch, the "local_stack_running" setting, sends it to), the websocket (Push)
// on the host named in the WS-Address header and the client's default ports (wss 443, ws 800: run
// it as root), and one table server per online table
// (TableRunner, run by TableHost with the project's own table host) on loopback ports named in the
// "server" field of the room JSON. Everything lives in memory and is built from what the client
// sends. Billing, ads and sign-in are not served: purchase confirmations answer with the client's
// own failure path and sign-in provider tokens are never accepted.
//
// Start it with main (it keeps running until killed) or, in the phone stand-in's JVM, with
// StandInServer.start() and StandInServer.stop(); start() also makes that JVM trust the stand-in's
// TLS certificate (Tls), as a test phone would.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.utils.JsonValue;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
    public static final int HTTP_PORT = 18306;
    /** The client's defaults: config "ws_port" 800 and "wss_port" 443 (websocket2.WebSocketClient). */
    public static final int WS_PORT = 800;
    public static final int WSS_PORT = 443;

    private static StandInServer running;

    /** The oldest client version (its Version header) served; older clients get 426, update required. */
    public static volatile int minVersion = 600;

    final Store store = new Store();
    final TableRunner tables;
    private final HttpServer http;
    private final Push push;
    private final ExecutorService workers;
    private final ScheduledExecutorService reaper;
    private final List<Route> routes = new ArrayList<>();
    final String base;

    /** Thrown by handlers to answer with a status and an optional body. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static Fail fail(int status) {
        return new Fail(status, Json.obj());
    }

    /** 400 with {"reason": ...}: the client's ReasonedException. */
    static Fail reason(int status, String reason) {
        return new Fail(status, Json.obj("reason", reason));
    }

    interface Handler {
        Object handle(Call call);
    }

    /** One request: its method, path parameters, query, headers and JSON body. */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final String raw;
        final JsonValue body;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        int status = 200;
        String contentType = "application/json";

        Call(String method, String path, String rawQuery, Headers headers, String raw) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.raw = raw;
            this.body = Json.parse(raw);
            if (rawQuery != null) {
                for (String part : rawQuery.split("&")) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    int eq = part.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
                    query.put(k, v);
                }
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw fail(404);
            }
        }

        /** The user of the Bearer token, or null. */
        Store.User userOrNull() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                return null;
            }
            return store.tokens.get(auth.substring(7).trim());
        }

        /** The user of the Bearer token; 401 without one (the client then registers a new guest). */
        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) {
                throw fail(401);
            }
            return u;
        }

        /** The client's Version header (GameBase.getVariant(), 600); older clients must update. */
        void requireVersion() {
            try {
                if (Integer.parseInt(header("Version")) >= minVersion) {
                    return;
                }
            } catch (RuntimeException ignored) {
            }
            throw fail(426);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }

        boolean match(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    found.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            params.putAll(found);
            return true;
        }
    }

    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        return parts.toArray(new String[0]);
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private StandInServer(int httpPort, int wsPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        base = "http://localhost:" + httpPort;
        tables = loadTables();
        try {
            push = new Push(wsPort, WSS_PORT, Tls.server(), new Api.Sockets(this));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        Api.register(this);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 32);
        workers = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        http.start();
        reaper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in reaper");
            t.setDaemon(true);
            return t;
        });
        reaper.scheduleWithFixedDelay(() -> Api.reap(this), 5, 5, TimeUnit.SECONDS);
    }

    /** server.TableHost, when it is compiled in; without it tables can be listed but not played. */
    private static TableRunner loadTables() {
        try {
            return (TableRunner) Class.forName("server.TableHost").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            System.err.println("stand-in server: no table host (" + e + "); tables cannot be opened");
            return null;
        }
    }

    /** The WS-Address header: the host; the client adds its scheme and ":port/connect?token=". */
    String wsAddress() {
        return "127.0.0.1";
    }

    int httpPort() {
        return http.getAddress().getPort();
    }

    int wsPort() {
        return push.port();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String raw = read(exchange.getRequestBody());
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), raw);
            byte[] out;
            Object result;
            try {
                result = dispatch(call);
            } catch (Fail f) {
                call.status = f.status;
                result = f.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                call.status = 500;
                result = Json.obj();
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
            } else {
                out = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", call.contentType);
            for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Call call) {
        String[] path = split(call.path);
        for (Route r : routes) {
            if (r.match(call.method, path, call.params)) {
                synchronized (store) {
                    Object result = r.handler.handle(call);
                    // The client fetches /message/list when an answer says there is something unread.
                    Store.User u = call.userOrNull();
                    if (u != null && !Api.unread(store, u).isEmpty()) {
                        call.replyHeaders.put("Message", "true");
                    }
                    return result;
                }
            }
        }
        throw fail(404);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) >= 0) {
            b.write(buf, 0, n);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private void shutdown() {
        reaper.shutdownNow();
        http.stop(0);
        workers.shutdownNow();
        push.stop();
        if (tables != null) {
            tables.stopAll();
        }
    }

    /** Starts the stand-in on localhost:18306 (HTTP) and 127.0.0.1:443 and :800 (websocket). */
    public static synchronized void start() throws IOException {
        start(HTTP_PORT, WS_PORT);
    }

    public static synchronized void start(int httpPort, int wsPort) throws IOException {
        if (running == null) {
            Api.monthsPassed = 0;
            running = new StandInServer(httpPort, wsPort);
        }
        try {
            Tls.trustHere();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Lets months pass for the championships: who entered next month's then plays in the current one. */
    public static void passMonths(int months) {
        Api.monthsPassed += months;
    }

    /** A subscription started elsewhere (billing is unpaid here; tests only): the user's tier, and a profile_update push. */
    public static synchronized void setTier(String username, String tier) {
        synchronized (running.store) {
            Store.User u = running.store.byName(username);
            u.tier = tier;
            Push.send(u.socket, Json.obj("type", "profile_update"));
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.shutdown();
            running = null;
        }
    }

    /** The feedback players sent, "game: message" ("-" outside a game); no call of the API reads it back. */
    public static synchronized List<String> feedback() {
        List<String> out = new ArrayList<>();
        synchronized (running.store) {
            for (Map<String, Object> f : running.store.feedback) {
                out.add((f.get("game") == null ? "-" : f.get("game")) + ": " + f.get("message"));
            }
        }
        return out;
    }

    /** The votes a poll got, each "user id:option id"; no call of the API reads them back. */
    public static synchronized List<String> votes(String pollId) {
        synchronized (running.store) {
            return new ArrayList<>(running.store.pollAnswers.getOrDefault(pollId, java.util.Set.of()));
        }
    }

    public static synchronized boolean isRunning() {
        return running != null;
    }

    /** Usage: StandInServer [httpPort [wsPort]]; runs until the process is ended. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : WS_PORT;
        start(httpPort, wsPort);
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        System.out.println("stand-in server: API http://localhost:" + running.httpPort()
                + ", websocket wss://" + running.wsAddress() + ":" + running.push.securePort()
                + " and ws://" + running.wsAddress() + ":" + running.wsPort()
                + (running.tables == null ? ", no table host" : ", tables on loopback ports"));
        Thread.currentThread().join();
    }
}
