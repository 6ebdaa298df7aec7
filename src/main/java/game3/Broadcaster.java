/*
 * Delivers packets by calling onResult on the table objects of seated players and of listeners.
 * The seat array and listener map are kept as passed in, so changes made to them elsewhere show up
 * in later sends. Each delivery catches and logs its own exception, so one failing recipient does
 * not stop the rest.
 */
package game3;

import app.timer.Tracker;
import com.badlogic.gdx.utils.ObjectMap;
import logging.Log2;

public class Broadcaster {

    private final RoundState[] players;
    private final ObjectMap<Integer, TableSeat> listeners;

    public Broadcaster(
            RoundState[] players,
            ObjectMap<Integer, TableSeat> listeners
    ) {
        this.players = players;
        this.listeners = listeners;
    }

    public void sendTo(int seatIndex, Object packet) {

        if (packet == null) return;

        // A seat index outside the array or a null seat also lands in the catch and is only
        // logged.
        try {

            RoundState bot = players[seatIndex];
            Tracker sock = bot.getTable();
            if (sock == null) return;

            sock.onResult(packet);

        } catch (Exception e) {
            Log2.exception(e);
        }
    }

    public void sendToAll(Object packet) {

        for (int i = 0; i < players.length; i++) {
            sendTo(i, packet);
        }
    }

    public void sendToOthers(int exceptSeat, Object packet) {

        for (int i = 0; i < players.length; i++) {

            // An exceptSeat outside 0..length-1 means no seat is skipped.
            if (i == exceptSeat) continue;

            sendTo(i, packet);
        }
    }

    public void sendToListeners(Object packet) {

        if (packet == null) return;
        if (listeners.isEmpty()) return;

        ObjectMap.Entries<Integer, TableSeat> entries = listeners.iterator();

        while (entries.hasNext()) {

            // The try sits inside the loop so a failure on one listener still lets the others
            // receive the packet.
            try {

                TableSeat bot = entries.next().value;

                Tracker sock = bot.getTable();
                if (sock == null) continue;

                sock.onResult(packet);

            } catch (Exception e) {
                Log2.exception(e);
            }
        }
    }
}
