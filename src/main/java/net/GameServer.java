/*
 * A kryonet Server that creates IdentifiedConnection objects and attaches a ConnectionListener
 * built around an EventBus.
 */
package net;

import app.network.auth.ConnectionListener;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;
import event.bus.EventBus;

public class GameServer extends Server {

    public void addServerListener(EventBus eventBus){
        addListener(new ConnectionListener(eventBus));
    }

    @Override
    protected Connection newConnection() {
        // kryonet calls this for each accepted client, so every connection on this server is an
        // IdentifiedConnection.
        return new IdentifiedConnection();
    }
}
