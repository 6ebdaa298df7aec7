/*
 * Handles a LAN game room's server connections in two stages. A connection first has to send an
 * identity object of exactly the type its Authenticator expects. Once it is authenticated, every
 * message except KryoNet framework messages goes into the GameRoom's incoming queue. Failed
 * identity checks and rejected joins close the connection, sending a KickReasonPacket when the
 * reason is above 0. The reason is stored in the connection's count, and onError reads it back.
 */
package app.lan;

import com.esotericsoftware.kryonet.FrameworkMessage;
import com.melbeno.pocket.game.InvalidPlayerJoinException;
import com.melbeno.pocket.network.kryo.InvalidIdentityException;
import com.melbeno.pockettarneeb.packets.KickReasonPacket;
import com.melbeno.pockettarneeb.packets.PlayerIdentityPacket;

import app.billing.PurchaseRouter;
import app.game.UserProfile;
import app.network.auth.Authenticator;
import app.timer.Tracker;
import game3.DefaultPlayer;
import game3.GameRoom;
import logging.Log2;
import net.IdentifiedConnection;

public class LanConnectionListener extends PurchaseRouter {
    public final GameRoom game;

    public LanConnectionListener(final GameRoom game) {
        this.game = game;
        // Both handler collections inherited from PurchaseRouter are emptied, so none of them are
        // active for LAN traffic.
        this.handlers.clear();
        this.handlersByType.clear();
    }

    private void disconnect(final Tracker connection) {
        this.kickWithReason(connection, 0);
    }

    /**
     * The reason is stored with setCount before closing, and onError reads it later. For example,
     * a kick with 4 stops onError from calling kickPlayerId. A reason of 0 closes the connection
     * without sending a packet. Any exception, including a failed cast, is logged and not
     * rethrown.
     */
    private void kickWithReason(final Tracker connection, int kick) {
        if (connection == null) {
            return;
        }
        try {
            if (kick > 0) {
                connection.onResult(new KickReasonPacket(kick));
            }
            connection.setCount(kick);
            ((IdentifiedConnection)connection).close();
        } catch (Exception error) {
            Log2.exception(error);
        }
    }

    private void checkIdentity(final Authenticator auth, final Object identityObj) throws InvalidIdentityException {
        // The class must match exactly, so subclasses of the expected type are rejected too. If
        // authenticate returns, the connection may still be unauthenticated, and the caller checks
        // for that.
        if (!identityObj.getClass().equals(auth.getIdentityType())) {
            throw new InvalidIdentityException("Invalid identity packet");
        }
        auth.authenticate(identityObj);
    }

    @Override
    public void onError(final Tracker connection) {
        IdentifiedConnection identifiedConn = (IdentifiedConnection)connection;
        // Connections that never authenticated never joined the room, so there is no player to
        // remove.
        if (!identifiedConn.isAuthenticated()) {
            return;
        }
        PlayerIdentityPacket identity = identifiedConn.getIdentity();
        UserProfile player = new DefaultPlayer(identity.metadata);
        if (connection.getCount() != 4) {
            this.game.kickPlayerId(player.getId());
        }
    }

    @Override
    public void onData(final Tracker connection, final Object object) {
        // Framework messages such as keepalives never reach the room.
        if (object instanceof FrameworkMessage) {
            return;
        }
        // Each connection passed in here must implement Authenticator.
        Authenticator auth = (Authenticator)connection;
        if (auth.isAuthenticated()) {
            this.game.queueIncoming(object);
            return;
        }
        try {
            this.checkIdentity(auth, object);
        } catch (InvalidIdentityException error) {
            Log2.infof("Failed to identify connection. %s", error.getMessage());
            // Any reason already stored on the connection is sent before disconnect resets the
            // count to 0.
            int kick = connection.getCount();
            if (kick > 0) {
                connection.onResult(new KickReasonPacket(kick));
            }
            this.disconnect(connection);
            return;
        }
        // authenticate returned without throwing but did not accept the identity.
        if (!auth.isAuthenticated()) {
            this.disconnect(connection);
            return;
        }
        try {
            PlayerIdentityPacket identity = (PlayerIdentityPacket)auth.getIdentity();
            DefaultPlayer player = new DefaultPlayer(identity.metadata);
            this.game.joinPlayer(connection, player, identity.team);
        } catch (InvalidPlayerJoinException error2) {
            // The join exception's reason is sent to the client and stored on the connection.
            this.kickWithReason(connection, error2.getReason());
        }
    }
}
