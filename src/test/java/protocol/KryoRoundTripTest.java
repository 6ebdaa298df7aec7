package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * The table's packets, registered through KryoRegistrar by KryoSetup on a GameServer and by a
 * GameClient, decode on the other end of a loopback connection.
 */
public class KryoRoundTripTest {
    private final GameServer server = new GameServer();
    private final GameClient client = new GameClient();
    private final BlockingQueue<Object> atServer = new LinkedBlockingQueue<>(), atClient = new LinkedBlockingQueue<>();

    private void connect(Listener serverListener) throws Exception {
        KryoSetup.configure(server);
        server.bind(54797);
        server.start();
        server.addListener(serverListener);
        client.addListener(collect(atClient));
        BlockingQueue<Object> done = new LinkedBlockingQueue<>();
        client.connectAsync("localhost", 54797, new ConnectionCallback() {
            @Override
            public void onError(Throwable e) {
                done.add(e);
            }

            @Override
            public void onConnected() {
                done.add(true);
            }
        });
        assertEquals(true, done.poll(10, TimeUnit.SECONDS));
    }

    private static Listener collect(BlockingQueue<Object> into) {
        return new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                if (!(object instanceof FrameworkMessage)) into.add(object);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T next(BlockingQueue<Object> queue, Class<T> type) throws InterruptedException {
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
        connect(collect(atServer));
        client.sendTCP(new PlayerIdentityPacket("{\"id\":7}", "token", "l1", 2));
        client.sendTCP(new CallPacket((byte) 36, 2, (byte) -3));
        client.sendTCP(new CardPacket((byte) 51, 2, true));
        PlayerIdentityPacket identity = next(atServer, PlayerIdentityPacket.class);
        assertEquals("{\"id\":7}", identity.metadata);
        assertEquals("token", identity.token);
        assertEquals("l1", identity.gameId);
        assertEquals(2, identity.team);
        CallPacket call = next(atServer, CallPacket.class);
        assertEquals(36, call.call);
        assertEquals(-3, call.tmpCall);
        CardPacket card = next(atServer, CardPacket.class);
        assertEquals(51, card.card);
        assertTrue(card.power);

        Connection toClient = server.getConnections()[0];
        PlayerInformationPacket seat = new PlayerInformationPacket();
        seat.index = 1;
        seat.ai = true;
        seat.metadata = "{\"username\":\"Bot 2\"}";
        toClient.sendTCP(new TableConfigurationPacket(3, new PlayerInformationPacket[] {seat, null}));
        RoundPropertiesPacket properties = new RoundPropertiesPacket(new int[] {7, 8, 7, 7}, 1, 2, 3, 2);
        RoundResultPacket result = new RoundResultPacket();
        result.properties = properties;
        result.points = new int[] {8, -8, 8, -8};
        result.roundNumber = 4;
        GameSnapshotPacket snapshot = new GameSnapshotPacket();
        snapshot.handCards = new int[] {3, 17, 44};
        snapshot.properties = properties;
        snapshot.scorePackets = new Object[] {result};
        snapshot.callPackets = new Object[] {new CallPacket((byte) 40, 3), new CallPointerPacket(0)};
        snapshot.roundStarted = true;
        toClient.sendTCP(snapshot);
        toClient.sendTCP(new TrickPacket(2, 5));
        toClient.sendTCP(result);

        TableConfigurationPacket table = next(atClient, TableConfigurationPacket.class);
        assertEquals(3, table.cameraIndex);
        assertEquals(2, table.players.length);
        assertTrue(table.players[0].ai);
        assertEquals("{\"username\":\"Bot 2\"}", table.players[0].metadata);
        GameSnapshotPacket got = next(atClient, GameSnapshotPacket.class);
        assertArrayEquals(new int[] {3, 17, 44}, got.handCards);
        assertEquals(2, got.properties.startIndex);
        assertEquals(3, got.properties.callColor);
        assertArrayEquals(new int[] {8, -8, 8, -8}, ((RoundResultPacket) got.scorePackets[0]).points);
        assertEquals(40, ((CallPacket) got.callPackets[0]).call);
        assertTrue(got.callPackets[1] instanceof CallPointerPacket);
        assertTrue(got.roundStarted);
        TrickPacket trick = next(atClient, TrickPacket.class);
        assertEquals(2, trick.trickIndex);
        assertEquals(5, trick.totalTricks);
        RoundResultPacket round = next(atClient, RoundResultPacket.class);
        assertEquals(4, round.roundNumber);
        assertArrayEquals(new int[] {7, 8, 7, 7}, round.properties.calls);
    }

    @Test
    public void lanTableSeatsOnlyAConnectionThatFirstSendsACompleteIdentity() throws Exception {
        GameRoom room = new GameRoom(new PlayerStatus(10, 11, 0, true, true, false, true, false));
        LanConnectionListener listener = new LanConnectionListener(room);
        BatchingRequestQueue queue = new BatchingRequestQueue(1000);
        listener.setHandler(queue);
        server.addServerListener(listener);
        connect(new Listener());
        DefaultPlayer player = new DefaultPlayer();
        player.setId(9);
        // An identity without a token (a client of another version) is refused.
        client.sendTCP(new PlayerIdentityPacket(player.toJson(), null, "", 0));
        for (int i = 0; i < 200 && client.isConnected(); i++) {
            queue.update();
            Thread.sleep(10);
        }
        assertFalse(client.isConnected());
        assertEquals(0, room.countSeatsWithStatus(1));

        client.connectAsync("localhost", 54797, new ConnectionCallback() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onConnected() {
                client.sendTCP(new PlayerIdentityPacket(player.toJson(), "", "", 2));
            }
        });
        for (int i = 0; i < 200 && atClient.isEmpty(); i++) {
            queue.update();
            Thread.sleep(10);
        }
        // Team 2 sits at seat 1 or 3.
        assertEquals(1, next(atClient, TableConfigurationPacket.class).cameraIndex);
        assertEquals(9, room.getSeat(1).getPlayer().getId());
    }
}
