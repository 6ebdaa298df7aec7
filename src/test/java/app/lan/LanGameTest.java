/*
 * Runs LAN play end to end on one Robolectric phone. The first test hosts a table on the phone,
 * finds it with LanDiscovery, and joins it with a kryonet GameClient acting as Lina at seat 2. It
 * plays until the first trick, checks that each side saw the other's card, then leaves and
 * continues the saved table with a bot in Lina's seat. The second test builds a host by hand from
 * GameRoom, LanServer, DiscoveryResponder, LanConnectionListener and BatchingRequestQueue, and has
 * the phone join it from its list. Lina's received packets land in got and are answered by play,
 * while the test thread reads got, turn and onTable to steer the host.
 */
package app.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packets.*;

import app.core.GameBase;
import app.game.CardUtils;
import app.game.PlayerStatus;
import app.network.client.ConnectionCallback;
import app.network.client.GameClient;
import device.Phone;
import game.screen.BaseGameScreen;
import game3.DefaultPlayer;
import game3.GameRoom;
import net.ixleza.BatchingRequestQueue;
import net.veltavo.DiscoveryHandler;
import net.veltavo.ServerInfo;

/** Host a LAN table, a second device finds and joins it, a trick, continue; join from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LanGameTest {
    /**
     * Holds every packet Lina receives except framework messages, in arrival order; copy-on-write
     * lets the listener add while the test thread iterates.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    /**
     * Lina's hand, replaced on each HandCardsPacket and shrunk when she plays.
     */
    private final List<Integer> hand = new ArrayList<>();
    /**
     * Lina's view of the trick: turn is the seat due to play (-1 before any round), lead is the
     * suit of the trick's first card, onTable counts cards in the current trick, and linaCard is
     * her one card played (-1 until then).
     */
    private int turn = -1, lead = -1, onTable, linaCard = -1;

    @Test
    public void hostedTableIsFoundJoinedPlayedAndContinued() throws Exception {
        Phone phone = boot();
        phone.tap("new-game-offline-title");
        phone.frames(30);
        phone.tap("start-playing");
        assertTrue(phone.describe(), phone.waitFor("restart-round", 4000));
        // The host found on the network is named after the phone's own username.
        ServerInfo host = discover(phone);
        String hostName = app().getPrefs().getProfile().getUsername();
        assertEquals(hostName, host.getName());

        // The discovered entry carries the connect address in its data.
        GameClient lina = join(host.getData());
        assertTrue(phone.describe(), phone.waitFor("Lina", 1000));
        TableConfigurationPacket table = await(phone, TableConfigurationPacket.class);
        // The table sent to Lina puts her view at seat 2, and seat 0 holds the host.
        assertEquals(2, table.cameraIndex);
        assertTrue(table.players[0].metadata, table.players[0].metadata.contains(hostName));

        List<Integer> hostSaw = new CopyOnWriteArrayList<>();
        ((BaseGameScreen) app().getScreen()).getSession().addHandler("test.card", event -> {
            if (event.getIntOrZero("index") == 2) hostSaw.add(event.getIntOrZero("card"));
        }, "card");
        // Both vote to start with bots; the host passes its calls and taps its cards.
        lina.sendTCP(new VotePacket(2, true));
        assertTrue(phone.describe(), phone.waitFor("voting-start-with-bots", 1000));
        phone.frames(60);
        assertTrue(phone.describe(), phone.tap("yes"));
        // Each pass runs 20 frames for up to 300 passes. The host passes any call, and when turn
        // shows seat 0 with the trick not full it taps a shown card; c++ % n cycles through the
        // cards, so a card that is refused is followed by a different one on the next pass.
        for (int k = 0, c = 0; k < 300 && !hasTrick(); k++) {
            phone.frames(20);
            if (phone.find("caller-pass") != null) phone.tap("caller-pass");
            else if (turn == 0 && onTable < 4) {
                int n = 0;
                while (phone.findClass("CardActor", n) != null) n++;
                phone.tap(phone.findClass("CardActor", c++ % n));
            }
        }
        assertTrue("no trick", hasTrick());
        // A CardPacket with index 0 is the host's own card reaching Lina.
        assertTrue("Lina did not see the host's card", got.stream().anyMatch(o -> o instanceof CardPacket && ((CardPacket) o).index == 0));
        assertTrue(phone.describe(), phone.waitFor("1/7", 1000));
        // Lina's card must show up in the host session's handler for seat 2.
        assertTrue("the host did not see Lina's card " + linaCard, hostSaw.contains(linaCard));

        // The host leaves; the saved table is continued from the LAN page, a bot in Lina's seat.
        leave(phone);
        // Lina leaves quietly after the host, so the saved table has her seat free for a bot when
        // it is continued.
        lina.disconnectQuietly();
        openLanPage(phone);
        phone.tap("new-game-offline-title");
        assertTrue(phone.describe(), phone.waitFor("continue-game-offline-title", 300));
        phone.tap("continue-game-offline-title");
        phone.frames(30);
        phone.tap("continue-game-offline-title");
        // Continuing starts the next round of the saved table.
        assertTrue(phone.describe(), phone.waitFor("round 1", 4000));
        assertTrue(phone.describe(), phone.waitFor("1/7", 100) && phone.find("Bot 3") != null);
        leave(phone);
    }

    /** Back, then yes on the leave popup; LanGame saves the table and stops its servers. */
    private static void leave(Phone phone) throws InterruptedException {
        phone.back();
        assertTrue(phone.describe(), phone.waitFor("leave-popup-text", 300));
        phone.frames(30);
        phone.tap("yes");
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 1000));
        phone.frames(100);
    }

    @Test
    public void joinsATableFromTheLanList() throws Exception {
        // The other device's host: the server, responder and room wiring of LanGame.onStart.
        GameRoom room = new GameRoom(new PlayerStatus(10, 11, 0, true, true, false, true, false));
        // Seat 1 holds a bot before anyone connects.
        room.seatBot(1);
        LanServer server = new LanServer();
        server.startHosting();
        DiscoveryResponder responder = new DiscoveryResponder();
        DiscoveryResponsePacket response = new DiscoveryResponsePacket();
        // The name Ana is the entry the phone lists and taps; gameMode matches the room's mode.
        response.version = 600;
        response.name = "Ana";
        response.gameMode = 11;
        responder.startResponding(response);
        // Connections reach the room through the listener, which hands requests to the queue; the
        // loop below calls queue.update and room.update itself next to the phone's frames.
        LanConnectionListener listener = new LanConnectionListener(room);
        BatchingRequestQueue queue = new BatchingRequestQueue(1000);
        listener.setHandler(queue);
        server.addServerListener(listener);

        try {
            Phone phone = boot();
            phone.tap("join-game");
            assertTrue(phone.describe(), phone.waitFor("Ana", 1000));
            phone.tap("Ana");
            // Runs for up to 6000 frames until seat 0's mode becomes 1; the next assertion checks
            // that seat 0 then holds the phone's player.
            for (int i = 0; i < 6000 && room.getSeat(0).getMode() != 1; i++) {
                phone.frames(1);
                queue.update();
                room.update();
            }
            assertEquals(phone.describe(), app().getPrefs().getProfile().getUsername(), room.getSeat(0).getPlayer().getUsername());
            assertTrue(phone.describe(), phone.waitFor("Bot 2", 4000));
        } finally {
            server.stop();
            responder.stop();
        }
    }

    private Phone boot() throws Exception {
        // Boots, waits for the main menu, lets it settle, then opens the LAN page that both tests
        // start from.
        Phone phone = new Phone().boot(false);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 1500));
        phone.frames(100);
        openLanPage(phone);
        return phone;
    }

    /** The side bar's menu button, then the LAN tile of the offline page. */
    private static void openLanPage(Phone phone) throws InterruptedException {
        phone.tapClass("NavButton", 1);
        phone.frames(30);
        phone.tapClass("OfflinePageButton", 1);
        phone.frames(30);
    }

    /**
     * Registers a callback on a new LanDiscovery and runs up to 1500 phone frames until a host is
     * reported; the end-of-search callback is ignored, and the first host found is returned.
     */
    private static ServerInfo discover(Phone phone) throws InterruptedException {
        List<ServerInfo> hosts = new CopyOnWriteArrayList<>();
        new LanDiscovery().setCallback(new DiscoveryHandler.Callback() {
            public void onServerFound(ServerInfo server) {
                hosts.add(server);
            }

            public void onSearchEnd() {
            }
        });
        for (int i = 0; i < 1500 && hosts.isEmpty(); i++) phone.frames(1);
        assertTrue("no LAN host found", !hosts.isEmpty());
        return hosts.get(0);
    }

    /**
     * connectAsync returns at once. Lina introduces herself with id 77 only after the connection
     * is made, and a connect error is thrown as an AssertionError from the callback.
     */
    private GameClient join(app.room.ServerInfo host) {
        GameClient client = new GameClient();
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                // Kryonet's own framework messages are skipped, so got and play see only game
                // packets.
                if (object instanceof FrameworkMessage) return;
                got.add(object);
                play(client, object);
            }
        });
        client.connectAsync(host.getHost(), host.getPort(), new ConnectionCallback() {
            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onConnected() {
                DefaultPlayer lina = new DefaultPlayer();
                lina.setId(77);
                lina.setUsername("Lina");
                client.sendTCP(new PlayerIdentityPacket(lina.toJson(), "", "", 0));
            }
        });
        return client;
    }

    /** Lina at seat 2 passes when she may, else makes the first call offered; she follows suit. */
    private synchronized void play(GameClient client, Object o) {
        if (o instanceof HandCardsPacket) {
            hand.clear();
            for (int card : ((HandCardsPacket) o).cards) hand.add(card);
        }
        if (o instanceof CallRequestPacket) {
            CallRequestPacket request = (CallRequestPacket) o;
            // Lina sends -1 (a pass) when passing is allowed or no call is offered, else the first
            // call in the list, always from seat 2.
            client.sendTCP(new CallPacket((byte) (request.canPass || request.calls.length == 0 ? -1 : request.calls[0]), 2));
        }
        if (o instanceof RoundPropertiesPacket) turn = ((RoundPropertiesPacket) o).startIndex;
        if (o instanceof CardPacket) {
            // Post-increment: the first card of a trick (onTable 0) sets the lead suit, and every
            // card adds one.
            if (onTable++ == 0) lead = CardUtils.suitOf(((CardPacket) o).card);
            // The next seat follows the one that played, wrapping around: a card from seat 3 gives
            // turn 0.
            turn = (((CardPacket) o).index + 1) % 4;
        }
        if (o instanceof TrickPacket) {
            // After a trick, turn moves to the trickIndex seat and the trick count resets.
            turn = ((TrickPacket) o).trickIndex;
            onTable = 0;
        }
        // Lina plays only once (linaCard < 0), when it is her turn and she holds cards.
        if (turn == 2 && onTable < 4 && !hand.isEmpty() && linaCard < 0) {
            int card = hand.get(0);
            // Lina takes the first card in her hand, but when following she switches to the last
            // card of the lead suit she holds, so she follows suit when she can.
            for (int c : hand) if (onTable > 0 && CardUtils.suitOf(c) == lead) card = c;
            // The cast makes remove drop the card by value, not by list position.
            hand.remove((Integer) card);
            onTable++;
            // Lina counts her card and passes the turn to seat 3 herself, without waiting for the
            // server to echo it.
            turn = 3;
            linaCard = card;
            client.sendTCP(new CardPacket((byte) card, 2));
        }
    }

    private boolean hasTrick() {
        return got.stream().anyMatch(o -> o instanceof TrickPacket);
    }

    private static GameBase app() {
        return (GameBase) Gdx.app.getApplicationListener();
    }

    /** Runs the phone (the host) until Lina has received a packet of this type. */
    @SuppressWarnings("unchecked")
    private <T> T await(Phone phone, Class<T> type) throws InterruptedException {
        // Checks got once per frame for up to 1500 frames and returns the first packet of the
        // type, else fails the test with everything received.
        for (int i = 0; i < 1500; i++) {
            for (Object o : got) if (type.isInstance(o)) return (T) o;
            phone.frames(1);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + got);
    }
}
