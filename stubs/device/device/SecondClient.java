// Stands in for a second player's phone: another client of the server stand-in's HTTP API (on
// localhost:18306, as -Dphone.local=true uses). It registers its own account and then sends calls
// with its own token, so jobs that need two players (friends, private chat) can be run and checked.
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SecondClient {
    public final String username;
    public final int id;
    private final String token;

    /** Registers the account username (password "pw-" + username) on the server stand-in. */
    public SecondClient(String username) throws IOException {
        this.username = username;
        JsonValue reply = new JsonReader().parse(call("POST", "/user/register", null,
                "{\"username\":\"" + username + "\",\"password\":\"pw-" + username + "\"}"));
        token = reply.getString("token");
        id = reply.get("profile").getInt("id");
    }

    /** Sends one call with this player's token and returns the answer's body (or "HTTP n: body"). */
    public String call(String method, String path, String json) throws IOException {
        return call(method, path, token, json);
    }

    /** One call with the given token (null for none), as any client sends it. */
    public static String call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:18306" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Version", "600");
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = http.getResponseCode();
        InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) in.transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        return status < 400 ? text : "HTTP " + status + ": " + text;
    }

    /** Opens this player's websocket to the server stand-in (ws on port 800), so friends see them online. */
    public void online() throws InterruptedException {
        new org.java_websocket.client.WebSocketClient(java.net.URI.create("ws://127.0.0.1:800/connect?token=" + token)) {
            public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) { }
            public void onMessage(String message) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        }.connectBlocking();
    }
}
