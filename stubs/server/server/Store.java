// Stands in for the game's server: its data, held in memory only. Users, tokens, tables, games,
// chat, invites and friend requests are made from what the client sends; the views below give the
// exact field names and types the client's parsers read (see inventory/server-api.md §2.15-2.18).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Json.list;
import static server.Json.obj;

final class Store {
    /** The client's own defaults for a new profile (app.profile2.UserProfile()). */
    static final String DEFAULT_AVATAR = "d1j3e1x-138961665g1x336860415i1a1x-1c1b1x-1";
    static final String DEFAULT_INVENTORY = "b1x-1d2d1e1x-138961665i1a1x-1g1x336860415c1g3x336860415j3b3x1865245951y-174009601";
    private static final String NAME_LETTERS = "ABCDEFGHJLMNPRSTUVWYZ23456789";

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Table> tables = new LinkedHashMap<>();
    final Map<String, Game> games = new LinkedHashMap<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Set<String>> pollAnswers = new HashMap<>();
    /** Announcements and polls the game's staff posted (POST /message/create), in order. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    int nextUserId = 1;
    int nextChatId = 1;
    int nextTable = 1;

    static final class Stats {
        int gameWin, gameLose, gamePlayed, roundWin, roundLose, streak, streakHighest;

        Map<String, Object> view() {
            return obj("game_win", gameWin, "game_lose", gameLose, "game_played", gamePlayed,
                    "round_win", roundWin, "round_lose", roundLose,
                    "round_win_streak_current", streak, "round_win_streak_highest", streakHighest);
        }

        void round(boolean won) {
            if (won) {
                roundWin++;
                streak++;
                streakHighest = Math.max(streakHighest, streak);
            } else {
                roundLose++;
                streak = 0;
            }
        }
    }

    static final class User {
        int id;
        String username;
        String password;
        String email;
        boolean guest = true;
        int coins = 250;
        int xp;
        int rp;
        int rpWeekStart;
        String tier;
        final Stats online = new Stats();
        final Stats offline = new Stats();
        final List<Integer> onlineGameStats = new ArrayList<>();
        int resetRatioCount;
        String avatar = DEFAULT_AVATAR;
        String avatarInventory = DEFAULT_INVENTORY;
        final String[] avatarPresets = {DEFAULT_AVATAR, null, null};
        final List<String> cards = new ArrayList<>(List.of("standard"));
        String cardsEquipped = "standard";
        final List<String> backgrounds = new ArrayList<>(List.of("green"));
        String backgroundsEquipped = "green";
        final Map<String, Integer> talsaren = new LinkedHashMap<>();
        final Map<String, Integer> memes = new LinkedHashMap<>();
        final Map<String, Integer> movies = new LinkedHashMap<>();
        final Set<String> providers = new LinkedHashSet<>();
        int usernameChanges;
        String resetPin;

        // session
        String token;
        String device;
        long sessionAt;
        String game;
        boolean spectate;
        boolean hidden;
        Object socket;

        // social
        final Set<Integer> friends = new LinkedHashSet<>();
        final Set<Integer> requestsOut = new LinkedHashSet<>();
        final Set<Integer> met = new LinkedHashSet<>();
        final Map<String, Integer> invites = new LinkedHashMap<>();
        final Map<Integer, Integer> chatSeen = new HashMap<>();
        final Set<String> favourites = new LinkedHashSet<>();
        final List<String> recent = new ArrayList<>();
        final Set<Integer> messagesRead = new LinkedHashSet<>();

        // rewards
        final List<Long> adHistory = new ArrayList<>();
        int boosterMultiplier;
        long boosterExpires;
        final Set<String> playedDays = new LinkedHashSet<>();
        final Map<String, Integer> dayGames = new HashMap<>();
        final Map<String, Integer> dayWins = new HashMap<>();
        final Set<String> challengesPaid = new LinkedHashSet<>();
        final Set<String> championships = new LinkedHashSet<>();
        final Set<String> reminders = new LinkedHashSet<>();
        final Map<String, int[]> championshipScores = new HashMap<>();

        boolean online() {
            return socket != null && !hidden;
        }

        static Map<String, Object> counts(Map<String, Integer> map) {
            return new LinkedHashMap<>(map);
        }
    }

    /** A running online table; the table itself runs in TableRunner. */
    static final class Table {
        String id;
        int creator;
        String name;
        int mode, rank, time;
        boolean chat, spectate;
        String password;
        long createdAt;
        int games;
        TableRunner.TableView view;
        final List<Map<String, Object>> rounds = new ArrayList<>();
        long startedAt;
    }

    /** A finished game, for recent games, favourites, the score sheet and sharing. */
    static final class Game {
        String id;
        String name;
        int mode, rank;
        long timestamp;
        long startedAt;
        final List<Map<String, Object>> players = new ArrayList<>();
        final List<Map<String, Object>> rounds = new ArrayList<>();
    }

    static final class Chat {
        int id;
        int from;
        int to;
        String message;
    }

    String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    /** A guest name as the client makes them: "Guest-" and six letters. */
    String guestName() {
        while (true) {
            StringBuilder b = new StringBuilder("Guest-");
            for (int i = 0; i < 6; i++) {
                b.append(NAME_LETTERS.charAt(random.nextInt(NAME_LETTERS.length())));
            }
            if (byName(b.toString()) == null) {
                return b.toString();
            }
        }
    }

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.username = guestName();
        users.put(u.id, u);
        issueToken(u);
        return u;
    }

    void issueToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = token();
        tokens.put(u.token, u);
    }

    void delete(User u) {
        users.remove(u.id);
        tokens.remove(u.token);
        for (User other : users.values()) {
            other.friends.remove(u.id);
            other.requestsOut.remove(u.id);
            other.met.remove(u.id);
        }
    }

    User byName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    List<User> requestsIn(User u) {
        List<User> in = new ArrayList<>();
        for (User other : users.values()) {
            if (other.requestsOut.contains(u.id)) {
                in.add(other);
            }
        }
        return in;
    }

    /** app.profile2.UserProfile(JsonValue), read by HandStatsList. */
    Map<String, Object> profile(User u) {
        Map<String, Object> p = obj(
                "id", u.id,
                "username", u.username,
                "email", u.email,
                "guest", u.guest,
                "coins", u.coins,
                "xp", u.xp,
                "rp", u.rp,
                "tier", u.tier,
                "reset_ratio_count", u.resetRatioCount,
                "online_stats", u.online.view(),
                "offline_stats", u.offline.view(),
                "online_game_stats", new ArrayList<>(u.onlineGameStats),
                "avatar", u.avatar,
                "avatar_inventory", u.avatarInventory,
                "avatar_presets", list((Object[]) u.avatarPresets),
                "cards", new ArrayList<>(u.cards),
                "cards_equipped", u.cardsEquipped,
                "backgrounds", new ArrayList<>(u.backgrounds),
                "backgrounds_equipped", u.backgroundsEquipped,
                "talsaren", User.counts(u.talsaren),
                "memes", User.counts(u.memes),
                "movies", User.counts(u.movies),
                "badges", list(),
                "auth_providers", new ArrayList<>(u.providers));
        return p;
    }

    /** app.profile2.PlayerSummary(JsonValue), read by HandStatsGroup. */
    Map<String, Object> summary(User u) {
        return obj("id", u.id, "username", u.username, "guest", u.guest, "admin", false,
                "xp", u.xp, "rp", u.rp, "online_stats", u.online.view(),
                "online_game_stats", new ArrayList<>(u.onlineGameStats),
                "tier", u.tier, "avatar", u.avatar, "badges", list());
    }

    /** social.Friend / social.FriendRequest / app.room.FriendInfo. */
    Map<String, Object> friend(User u) {
        return obj("id", u.id, "username", u.username, "avatar", u.avatar, "tier", u.tier,
                "rp", u.rp, "online_game_win", u.online.gameWin);
    }

    /** app.room.RoomPlayer: id 0 for an empty seat, below 0 for a bot. */
    Map<String, Object> roomPlayer(int id, int points) {
        User u = id > 0 ? users.get(id) : null;
        if (u == null) {
            return obj("id", id > 0 ? 0 : id, "points", points, "xp", 0,
                    "online_game_win", 0, "online_game_lose", 0, "online_round_win", 0, "online_round_lose", 0);
        }
        return obj("id", u.id, "points", points, "username", u.username, "tier", u.tier, "xp", u.xp,
                "avatar", u.avatar,
                "online_game_win", u.online.gameWin, "online_game_lose", u.online.gameLose,
                "online_round_win", u.online.roundWin, "online_round_lose", u.online.roundLose);
    }

    /** The client's own password hash (app.room.RoomInfo.hashPassword); 0 means no password. */
    static long hashPassword(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        long result = 1;
        for (char c : password.toLowerCase().toCharArray()) {
            long value = 3;
            int n = base.indexOf(c);
            if (n >= 0) {
                value = 4 + n;
            }
            result *= value;
        }
        return Math.abs(result);
    }

    /** server "host:port" of a table, on this machine. */
    static String address(Table t) {
        return "127.0.0.1:" + t.view.port();
    }

    /** app.room.RoomInfo, as the lobby lists it for user u. */
    Map<String, Object> roomInfo(Table t, User u) {
        int[] ids = t.view.playerIds();
        int[] points = t.view.points();
        List<Object> players = new ArrayList<>();
        boolean free = false;
        boolean joined = false;
        for (int i = 0; i < 4; i++) {
            players.add(roomPlayer(ids[i], points[i]));
            free |= ids[i] <= 0;
            joined |= u != null && ids[i] == u.id;
        }
        return obj("id", t.id, "name", t.name, "mode", t.mode, "rank", t.rank, "time", t.time,
                "round", t.view.round(), "chat", t.chat, "spectate", t.spectate,
                "spectators", t.view.spectators(), "password", hashPassword(t.password),
                "join", free && !t.view.over(), "joined", joined, "championship", false,
                "server", address(t), "players", players);
    }

    /** app.room.RoomListing: an invite to table t from the user named. */
    Map<String, Object> listing(Table t, String from) {
        return obj("id", t.id, "username", from, "mode", t.mode, "rank", t.rank, "time", t.time,
                "chat", t.chat, "spectate", t.spectate, "password", t.password != null,
                "server", address(t));
    }

    /** app.game2.GameSummary(JsonValue). */
    Map<String, Object> gameSummary(Game g, User u, String base) {
        return obj("id", g.id, "name", g.name, "mode", g.mode, "rank", g.rank,
                "data_url", base + "/game/data/" + g.id + ".json",
                "favourite", u != null && u.favourites.contains(g.id),
                "players", g.players, "timestamp", g.timestamp, "started_at", g.startedAt);
    }

    /** app.replay.GameHistory(JsonValue): game, players and rounds. */
    Map<String, Object> gameHistory(Game g) {
        return obj("game", obj("id", g.id, "name", g.name, "mode", g.mode, "rank", g.rank,
                "started_at", g.startedAt * 1000L), "players", g.players, "rounds", g.rounds);
    }

    Table liveTable(String id) {
        Table t = id == null ? null : tables.get(id);
        return t == null || t.view == null ? null : t;
    }
}
