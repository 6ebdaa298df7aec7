/*
 * Parses one entry of a room list from JSON, including the server address. Unlike RoomInfo it
 * carries only whether a password is set, not its hash, so it cannot check a typed password.
 */
package app.room;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A room listing describes an item when obtaining a list of rooms on the server.
 */
public class RoomListing {
    private final String id;
    private final String username;
    private final int mode;
    private final int rank;
    private final int time;
    private final boolean chatEnabled;
    private final boolean spectateEnabled;
    private final boolean password;

    private final ServerInfo server;

    public RoomListing(JsonValue data){
        id = data.getString("id");
        username = data.getString("username");
        mode = data.getInt("mode");
        rank = data.getInt("rank");
        time = data.getInt("time");
        // Chat and spectating default to enabled when the fields are absent, while the password
        // flag defaults to false.
        chatEnabled = data.getBoolean("chat", true);
        spectateEnabled = data.getBoolean("spectate", true);
        password = data.getBoolean("password",false);
        // Reads "id" again and splits "server" into host and port.
        server = new ServerInfo(data);
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isSpectateEnabled() {
        return spectateEnabled;
    }

    public ServerInfo getServer() {
        return server;
    }

    public String getId(){
        return id;
    }

    public int getMode(){
        return mode;
    }

    public int getRank(){
        return rank;
    }

    public int getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public boolean hasPassword() {
        return password;
    }

    @Override
    public String toString(){
        return server.toString();
    }
}
