/*
 * Parses a full room description from JSON, including its server address and four seat entries,
 * and answers questions about seats, readiness and the password. The password is kept only as a
 * hash, and checkPassword hashes the typed text with hashPassword and compares the two numbers.
 */
package app.room;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Describes a room (a game session) on the server.
 */
public class RoomInfo {
    /**
     * Always four seats; the constructor fills every slot and passes each RoomPlayer its index as
     * the seat number.
     */
    private final RoomPlayer[] players = new RoomPlayer[4];

    private final String id;
    private final String name;
    private final int mode;
    private final int rank;
    private final int time;
    private final int round;
    private final boolean chatEnabled;
    private final boolean spectateEnabled;
    private final int spectators;
    private final long passwordHash;
    private final boolean join;
    private final boolean joined;
    private final boolean championship;

    private final ServerInfo host;

    public RoomInfo(JsonValue data){
        id = data.getString("id");
        name = data.getString("name");
        mode = data.getInt("mode");
        rank = data.getInt("rank");
        time = data.getInt("time");
        round = data.getInt("round");
        chatEnabled = data.getBoolean("chat");
        spectateEnabled = data.getBoolean("spectate");
        spectators = data.getInt("spectators", 0);
        // Zero means no password, because hashPassword maps empty or null input to 0; a missing
        // field therefore reads as an open room.
        passwordHash = data.getLong("password", 0L);
        join = data.getBoolean("join", false);
        joined = data.getBoolean("joined", false);
        championship = data.getBoolean("championship", false);

        // The host is built from this same JSON object, reading its "id" and "server" fields.
        host = new ServerInfo(data);

        JsonValue group = data.get("players");
        // Reads the first four entries of "players" by position.
        for (int i = 0; i < 4; i++) {
            players[i] = new RoomPlayer(i, group.get(i));
        }
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean canJoin() {
        return join;
    }

    public boolean isSpectateEnabled() {
        return spectateEnabled;
    }

    public ServerInfo getHost() {
        return host;
    }

    public String getId(){
        return id;
    }
    public int getMode(){
        return mode;
    }

    public String getName() {
        return name;
    }

    public RoomPlayer[] getPlayers() {
        return players;
    }

    public int getRank(){
        return rank;
    }

    public int getRound(){
        return round;
    }

    public int getSpectators(){
        return spectators;
    }

    public int getTime() {
        return time;
    }

    public boolean hasPassword(){
        return passwordHash != 0;
    }

    public boolean isChampionship() {
        return championship;
    }

    /**
     * A seat counts as ready only with a positive player id, so an empty seat (id 0) or a bot
     * (negative id) makes this false.
     */
    public boolean allPlayersReady(){
        for(RoomPlayer player : players)
            if (!player.isReady()) return false;
        return true;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Bots fill a seat here; only an id of 0 counts as empty.
     */
    public boolean allSeatsFilled() {
        for(RoomPlayer player : players)
            if (player.isSeatEmpty()) return false;
        return true;
    }

    /**
     * On a room without a password, an empty or null input also hashes to 0 and matches.
     */
    public boolean checkPassword(String password){
        return hashPassword(password) == passwordHash;
    }

    @Override
    public String toString(){
        return host.toString();
    }

    /**
     * Multiplies a factor per character; an empty or missing password hashes to 0.
     */
    public static long hashPassword(String password){
        if(password == null || password.isEmpty())
            return 0;
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";

        long result = 1;

        // Lower-casing first makes the hash ignore case; each letter or digit multiplies by 4 plus
        // its position in base, and any other character by 3. Example: "Ab" gives 4 × 5 = 20.
        for(char c : password.toLowerCase().toCharArray()) {
            long value = 3;
            int n = base.indexOf(c);
            if(n >= 0) value = 4 + n;
            result *= value;
        }

        return Math.abs(result);
    }
}
