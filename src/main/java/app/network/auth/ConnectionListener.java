/*
 * Passes KryoNet connection events on to an EventBus. Connects start a tracker, disconnects stop
 * it, and each received object is forwarded with its connection. Every connection is cast to
 * Tracker, so one that is not a Tracker throws ClassCastException.
 */
package app.network.auth;

import app.timer.Tracker;
import event.bus.EventBus;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

public class ConnectionListener extends Listener {

    private final EventBus handler;

    public ConnectionListener(EventBus handler) {
        this.handler = handler;
    }

    @Override
    public void connected(Connection conn) {
        handler.onTrackerStart((Tracker) conn);
    }

    @Override
    public void disconnected(Connection conn) {
        handler.onTrackerStop((Tracker) conn);
    }

    @Override
    public void received(Connection conn, Object object) {
        handler.forward((Tracker) conn, object);
    }

}
