// Stands in for the game's table servers: how the stand-in API (StandInServer) starts and reads a
// table. server.TableHost implements it with the project's own table host; this interface keeps
// the rest of the stand-in free of the project's classes.
package server;

import java.io.IOException;

public interface TableRunner {
    /** Starts a table on a loopback port and returns it; events reports what happens at it. */
    TableView open(int mode, int rank, int time, boolean locked, boolean chat, boolean spectate, TableEvents events) throws IOException;

    void stopAll();

    /** A running table as the lobby shows it. */
    interface TableView {
        int port();

        /** Per seat: 0 empty, -1 a bot, else the player's user id. */
        int[] playerIds();

        int[] points();

        int round();

        int spectators();

        boolean started();

        boolean over();

        /** Seats held by people, seated or waiting to come back. */
        int humans();

        void close();
    }

    /** What the table reports back to the stand-in API (called on the table thread). */
    interface TableEvents {
        void playerJoined(int userId, int[] seatIds);

        /** A round's result as the table sends it in RoundResultPacket (calls, caller, colour, tricks, points). */
        void roundOver(int[] seatIds, boolean[] winners, int[] calls, int callIndex, int color, int multiplier,
                       int[] tricks, int[] points, int number);

        void gameOver(int[] seatIds, int[] xp, int[] coins, int[] rp, int[] teamRanks, int[] points);
    }
}
