/*
 * Sends the table's packets over a loopback Kryonet connection between a GameServer and a
 * GameClient configured by KryoSetup, and checks that they arrive with their fields intact.
 * Listeners put every non-framework message into a queue for each side, and next() takes messages
 * in order with a timeout. The second test puts the LAN listener in front of a game room, with a
 * batching queue that the test keeps updating, and checks which identities get seated.
 */
package protocol;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;
import com.melbeno.pockettarneeb.packets.*;

import app.game.PlayerStatus;
import app.lan.LanConnectionListener;
import app.network.client.ConnectionCallback;
import app.network.client.GameClient;
import game3.DefaultPlayer;
import game3.GameRoom;
import net.GameServer;
import net.KryoSetup;
import net.ixleza.BatchingRequestQueue;

/** The table's packets, registered by KryoSetup on a GameServer and a GameClient, over loopback. */
public class KryoRoundTripTest {
    private final GameServer server = new GameServer();
    private final GameClient client = new GameClient();
    /**
     * One queue per direction; messages are taken from each in arrival order.
     */
    private final BlockingQueue<Object> atServer = new LinkedBlockingQueue<>(), atClient = new LinkedBlockingQueue<>();

    /**
     * Connects asynchronously and sends the identity as the first message once connected;
     * connection errors are ignored, so a failed connect shows up as a timeout in next().
     */
    private void connect(final Object identity) throws Exception {
        client.connectAsync("localhost", 54797, new ConnectionCallback() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onConnected() {
                client.sendTCP(identity);
            }
        });
    }

    /**
     * The server is configured by KryoSetup before it binds the fixed port and starts; each test
     * adds its own server listener before calling this.
     */
    private void start() throws Exception {
        KryoSetup.configure(server);
        server.bind(54797);
        server.start();
        client.addListener(collect(atClient));
    }

    private static Listener collect(final BlockingQueue<Object> into) {
        return new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                // Kryonet's own framework messages, such as keep-alives, are dropped so that only
                // the app's packets are queued.
                if (!(object instanceof FrameworkMessage)) into.add(object);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T next(BlockingQueue<Object> queue, Class<T> type) throws InterruptedException {
        // Waits up to ten seconds; a timeout yields null, which fails the type check with the
        // message null.
        Object o = queue.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(o), type.isInstance(o));
        return (T) o;
    }

    @After
    public void stop() {
        client.disconnectQuietly();
        server.stop();
    }

    @Test
    public void tablePacketsDecodeOnTheOtherEnd() throws Exception {
        server.addListener(collect(atServer));
        start();
        connect(new PlayerIdentityPacket("{\"id\":7}", "token", "l1", 2));
        assertEquals("l1", next(atServer, PlayerIdentityPacket.class).gameId);
        // Both packets go over the same TCP connection, so they arrive in the order sent.
        client.sendTCP(new CallPacket((byte) 36, 2, (byte) -3));
        client.sendTCP(new CardPacket((byte) 51, 2, true));
        assertEquals(-3, next(atServer, CallPacket.class).tmpCall);
        assertEquals(51, next(atServer, CardPacket.class).card);

        PlayerInformationPacket seat = new PlayerInformationPacket();
        seat.metadata = "{\"username\":\"Bot 2\"}";
        RoundResultPacket result = new RoundResultPacket();
        result.properties = new RoundPropertiesPacket(new int[] {7, 8, 7, 7}, 1, 2, 3, 2);
        result.points = new int[] {8, -8, 8, -8};
        GameSnapshotPacket snapshot = new GameSnapshotPacket();
        snapshot.scorePackets = new Object[] {result};
        snapshot.callPackets = new Object[] {new CallPacket((byte) 40, 3), new CallPointerPacket(0)};
        // The players array holds a null entry, so serialization is also exercised with an empty
        // seat.
        for (Object packet : new Object[] {new TableConfigurationPacket(3, new PlayerInformationPacket[] {seat, null}), snapshot, new TrickPacket(2, 5), result})
            server.getConnections()[0].sendTCP(packet);
        assertEquals(seat.metadata, next(atClient, TableConfigurationPacket.class).players[0].metadata);
        GameSnapshotPacket got = next(atClient, GameSnapshotPacket.class);
        assertArrayEquals(result.points, ((RoundResultPacket) got.scorePackets[0]).points);
        assertTrue(got.callPackets[1] instanceof CallPointerPacket);
        assertEquals(5, next(atClient, TrickPacket.class).totalTricks);
        assertEquals(3, next(atClient, RoundResultPacket.class).properties.callColor);
    }

    @Test
    public void lanTableSeatsOnlyAConnectionThatFirstSendsACompleteIdentity() throws Exception {
        GameRoom room = new GameRoom(new PlayerStatus(10, 11, 0, true, true, false, true, false));
        LanConnectionListener listener = new LanConnectionListener(room);
        // Work that the listener hands to this queue is run by the test's update() calls in the
        // loops below.
        BatchingRequestQueue queue = new BatchingRequestQueue(1000);
        listener.setHandler(queue);
        server.addServerListener(listener);
        start();
        DefaultPlayer player = new DefaultPlayer();
        player.setId(9);
        // Without a token (a client of another version) the connection is closed unseated.
        connect(new PlayerIdentityPacket(player.toJson(), null, "", 0));
        boolean connected = false;
        // Loops until the connection has opened and then closed, for at most 500 steps of 10 ms.
        for (int i = 0; i < 500 && !(connected && !client.isConnected()); i++) {
            connected |= client.isConnected();
            queue.update();
            Thread.sleep(10);
        }
        assertTrue(connected && !client.isConnected());
        assertEquals(0, room.countSeatsWithStatus(1));

        // With a token, even an empty one, and team 2, the same player is seated.
        connect(new PlayerIdentityPacket(player.toJson(), "", "", 2));
        // Pumps the queue until the client has received something, for up to 300 steps of 10 ms.
        for (int i = 0; i < 300 && atClient.isEmpty(); i++) {
            queue.update();
            Thread.sleep(10);
        }
        // Team 2 sits at seat 1 or 3, and seat 1 comes first.
        assertEquals(1, next(atClient, TableConfigurationPacket.class).cameraIndex);
        // Player id 9, from the identity's JSON, ends up at seat 1.
        assertEquals(9, room.getSeat(1).getPlayer().getId());
    }
}
