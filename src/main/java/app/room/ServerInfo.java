/*
 * Holds a server id plus a host and port, either split out of a "host:port" string in JSON or
 * given directly by the second constructor.
 */
package app.room;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Describes a server.
 */
public class ServerInfo {
    private final String id;
    private final String host;
    private final int port;

    public ServerInfo(JsonValue data){
        id = data.getString("id");

        // The limit of 2 splits only at the first colon; with no colon parts[1] throws, and a
        // non-numeric port makes parseInt throw.
        String[] parts = data.getString("server").split(":", 2);

        host = parts[0];
        port = Integer.parseInt(parts[1]);
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString(){
        return "{id='"+id+"', host='"+host+"', port="+port+"}";
    }

    public ServerInfo(String id, String host, int port){
        this.id = id;
        this.host = host;
        this.port = port;
    }
}
