// Stands in for the game's table servers. Each online table runs the project's own table host,
// the one LAN games use (net.GameServer with app.lan.LanConnectionListener, net.KryoSetup and
// game3.GameRoom, set up as app.lan.LanGame.onStart does), bound to a free loopback port. This is
// the only class of the stand-in that uses the project's classes; StandInServer loads it by name.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.events.Event;
import app.events.EventListener;
import app.game.PlayerStatus;
import app.lan.LanConnectionListener;
import app.game.UserProfile;
import app.network.auth.Authenticator;
import app.timer.Tracker;
import com.melbeno.pocket.network.kryo.InvalidIdentityException;
import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.PlayerIdentityPacket;
import com.melbeno.pockettarneeb.packets.ReportPacket;
import com.melbeno.pockettarneeb.packets.TableConfigurationPacket;
import game3.DefaultPlayer;
import game3.TableSeat;
import net.IdentifiedConnection;
import game3.GameRoom;
import game3.RewardCalculator;
import game3.RoundProperties;
import game3.RoundState;
import net.GameServer;
import net.KryoSetup;
import net.ixleza.BatchingRequestQueue;

public class TableHost implements TableRunner {
    /** The reports and kick requests players sent to any table, in order (the room ignores reports); tests read them. */
    public static final List<Object> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private final List<Table> tables = new ArrayList<>();
    private Thread loop;

    /** GameRoom keeps its spectators to itself; the lobby shows how many there are. */
    static class Room extends GameRoom {
        Room(PlayerStatus config) {
            super(config);
        }

        int spectatorCount() {
            return spectators.size;
        }

        /**
         * A spectator: the room sends it what it sends its listeners. It sees the table from seat
         * 0's side, and a game under way as a snapshot with no hand.
         */
        void watch(final Tracker connection, final UserProfile viewer) {
            spectators.put(viewer.getId(), new TableSeat() {
                @Override
                public Tracker getTable() {
                    return connection;
                }

                @Override
                public UserProfile getPlayer() {
                    return viewer;
                }
            });
            PlayerInformationPacket[] players = new PlayerInformationPacket[4];
            for (int i = 0; i < 4; i++) {
                players[i] = new PlayerInformationPacket(i, getSeats()[i]);
            }
            connection.onResult(new TableConfigurationPacket(0, players));
            if (isGameStarted()) {
                connection.onResult(buildSnapshot(-1, viewer.getId()));
            }
        }
    }

    class Table implements TableView {
        final Room room;
        final GameServer server;
        final BatchingRequestQueue queue;
        final int port;
        final List<Runnable> pending;
        volatile boolean closed;

        Table(Room room, GameServer server, BatchingRequestQueue queue, int port, List<Runnable> pending) {
            this.room = room;
            this.server = server;
            this.queue = queue;
            this.port = port;
            this.pending = pending;
        }

        public int port() {
            return port;
        }

        public synchronized int[] playerIds() {
            return seatIds(room);
        }

        public synchronized int[] points() {
            int[] points = new int[4];
            RoundState[] seats = room.getSeats();
            for (int i = 0; i < 4; i++) {
                points[i] = seats[i].getScore();
            }
            return points;
        }

        public synchronized int round() {
            return room.getRoundNumber();
        }

        public synchronized int spectators() {
            return room.spectatorCount();
        }

        public synchronized boolean started() {
            return room.isGameStarted();
        }

        public synchronized boolean over() {
            return room.isGameOver();
        }

        public synchronized int humans() {
            int n = 0;
            for (RoundState seat : room.getSeats()) {
                if (seat.isModeOne() || seat.isModeThree()) {
                    n++;
                }
            }
            return n;
        }

        public void close() {
            closed = true;
            synchronized (tables) {
                tables.remove(this);
            }
            server.stop();
            synchronized (this) {
                room.dispose();
            }
        }

        /**
         * Runs the room once. What it reports is passed on after the table's lock is released, since
         * the stand-in API reads tables while holding its own lock.
         */
        void tick() {
            List<Runnable> ready;
            synchronized (this) {
                queue.update();
                room.update();
                ready = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : ready) {
                r.run();
            }
        }
    }

    @Override
    public TableView open(int mode, int rank, int time, boolean locked, boolean chat, boolean spectate, final TableEvents events) throws IOException {
        int port = freePort();
        // The flags follow the callers that start an online table (MultiplayerLobby, CreateGamePanel):
        // online, not LAN, locked, chat, spectate, not a championship.
        PlayerStatus config = new PlayerStatus(time, mode, rank, true, false, locked, chat, spectate, false);
        final Room room = new Room(config);
        GameServer server = new GameServer();
        KryoSetup.configure(server);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), null);
        server.start();
        // The LAN host's listener seats whoever identifies; an identity that asks to spectate is
        // added to the room's listeners instead, and dropped from them when it disconnects.
        LanConnectionListener listener = new LanConnectionListener(room) {
            @Override
            public void onData(Tracker connection, Object object) {
                Authenticator auth = (Authenticator) connection;
                if (object instanceof ReportPacket || object instanceof KickRequestPacket) {
                    requests.add(object);
                }
                if (object instanceof PlayerIdentityPacket && ((PlayerIdentityPacket) object).spectate && !auth.isAuthenticated()) {
                    try {
                        auth.authenticate(object);
                        room.watch(connection, new DefaultPlayer(((PlayerIdentityPacket) object).metadata));
                        return;
                    } catch (InvalidIdentityException e) {
                        // Handled as the LAN host handles a bad identity.
                    }
                }
                super.onData(connection, object);
            }

            @Override
            public void onError(Tracker connection) {
                PlayerIdentityPacket identity = ((IdentifiedConnection) connection).getIdentity();
                if (identity != null && identity.spectate) {
                    room.removeSpectator(new DefaultPlayer(identity.metadata).getId());
                    return;
                }
                super.onError(connection);
            }
        };
        BatchingRequestQueue queue = new BatchingRequestQueue(1000);
        listener.setHandler(queue);
        server.addServerListener(listener);
        final List<Runnable> pending = new ArrayList<>();
        room.registerListener("player_join", new EventListener() {
            @Override
            public void onEvent(Event event) {
                int id = event.getInt("id", 0);
                int[] seats = seatIds(room);
                pending.add(() -> events.playerJoined(id, seats));
            }
        });
        room.registerListener("round_over_success", new EventListener() {
            @Override
            public void onEvent(Event event) {
                RewardCalculator.RoundResult result = event.getObject("result", RewardCalculator.RoundResult.class);
                if (result == null) {
                    return;
                }
                // The fields of the RoundResultPacket the table sends (RoundResult.buildRoundPacket).
                RoundProperties info = result.roundInfo;
                int[] seats = seatIds(room);
                boolean[] winners = result.winners.clone();
                int[] calls = info == null || info.cards == null ? new int[0] : info.cards.clone();
                int callIndex = info == null ? 0 : info.bid;
                int color = info == null ? 0 : info.score;
                int multiplier = info == null ? 0 : info.multiplier;
                int number = info == null ? 0 : info.extra;
                int[] tricks = result.scores.clone();
                int[] points = result.ranks.clone();
                pending.add(() -> events.roundOver(seats, winners, calls, callIndex, color, multiplier, tricks, points, number));
            }
        });
        room.registerListener("game_over", new EventListener() {
            @Override
            public void onEvent(Event event) {
                RewardCalculator.RoundSummary summary = event.getObject("result", RewardCalculator.RoundSummary.class);
                if (summary == null) {
                    return;
                }
                // The fields of the GameRewardResultPacket the table sends (RoundSummary.buildRewardPacket):
                // baseXp is its coins, bonusXp its XP and penalty its RP.
                int[] xp = new int[4], coins = new int[4], rp = new int[4];
                for (int i = 0; i < 4; i++) {
                    RewardCalculator.Reward r = summary.playerTotals[i];
                    xp[i] = r == null ? 0 : r.bonusXp;
                    coins[i] = r == null ? 0 : r.baseXp;
                    rp[i] = r == null ? 0 : r.penalty;
                }
                int[] points = new int[4];
                for (int i = 0; i < 4; i++) {
                    points[i] = room.getSeats()[i].getScore();
                }
                int[] seats = seatIds(room);
                int[] teamRanks = summary.teamRanks.clone();
                pending.add(() -> events.gameOver(seats, xp, coins, rp, teamRanks, points));
            }
        });
        Table table = new Table(room, server, queue, port, pending);
        synchronized (tables) {
            tables.add(table);
            if (loop == null) {
                loop = new Thread(this::run, "stand-in tables");
                loop.setDaemon(true);
                loop.start();
            }
        }
        return table;
    }

    /** Per seat: 0 empty, -1 a bot, else the seated (or held-seat) player's id. */
    private static int[] seatIds(GameRoom room) {
        int[] ids = new int[4];
        RoundState[] seats = room.getSeats();
        for (int i = 0; i < 4; i++) {
            // Mode 1 is a seated player, 2 a bot, 3 a player's held seat and 0 an empty seat.
            ids[i] = seats[i].getMode() == 0 ? 0 : (seats[i].isModeTwo() ? -1 : seats[i].getPlayer().getId());
        }
        return ids;
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    /** Runs every room on one thread, as LanGame.update does on the render thread. */
    private void run() {
        while (true) {
            Table[] now;
            synchronized (tables) {
                if (tables.isEmpty() && loop == null) {
                    return;
                }
                now = tables.toArray(new Table[0]);
            }
            for (Table table : now) {
                if (table.closed) {
                    continue;
                }
                try {
                    table.tick();
                } catch (Throwable error) {
                    System.err.println("stand-in table on port " + table.port + ": " + error);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void stopAll() {
        Table[] now;
        synchronized (tables) {
            now = tables.toArray(new Table[0]);
            if (loop != null) {
                loop.interrupt();
                loop = null;
            }
        }
        for (Table table : now) {
            table.close();
        }
    }
}
