// Stands in for the game's server: the HTTP endpoints the client calls (inventory/server-api.md §2),
// each answering from the request and the in-memory Store, with the status codes the client handles
// (401 bad credentials or unknown token, 400 {"reason"}, 404, 409 duplicate session, 426 update
// required). Websocket messages (§3) go to the other user as the client's handlers expect them.
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.badlogic.gdx.utils.JsonValue;

import org.java_websocket.WebSocket;

import server.StandInServer.Call;
import server.Store.Game;
import server.Store.Table;
import server.Store.User;

import static server.Json.bool;
import static server.Json.ints;
import static server.Json.list;
import static server.Json.num;
import static server.Json.obj;
import static server.Json.str;
import static server.StandInServer.fail;
import static server.StandInServer.reason;

final class Api {
    private Api() {
    }

    private static final int PAGE = 25;
    /** How long a booster runs; the client reads an offer's "duration" in hours. */
    private static final int BOOSTER_HOURS = 24;
    /** Seconds a table with nobody seated stays open (the creator's client connects after create). */
    private static final long EMPTY_TABLE_SECONDS = 90;

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    static long endOfDay() {
        return LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    static LocalDate weekStart() {
        return LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    static long endOfWeek() {
        return weekStart().plusWeeks(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    static void register(StandInServer s) {
        Store st = s.store;

        // --- 2.1 account ---
        s.route("POST", "/user/register/guest", c -> {
            User u = st.newUser();
            return obj("token", u.token, "profile", st.profile(u));
        });
        s.route("POST", "/user/login", c -> {
            if (str(c.body, "provider") != null) {
                // Provider tokens (Google, Facebook, Apple) cannot be checked here: sign-in is not served.
                throw fail(401);
            }
            User u = st.byName(str(c.body, "username"));
            String password = str(c.body, "password");
            if (u == null || u.password == null || !u.password.equals(password)) {
                throw fail(401);
            }
            if (u.token == null) {
                st.issueToken(u);
            }
            return obj("token", u.token, "profile", st.profile(u));
        });
        s.route("POST", "/user/register", c -> {
            if (str(c.body, "provider") != null) {
                throw fail(401);
            }
            String name = str(c.body, "username");
            String password = str(c.body, "password");
            // A guest who registers may keep the name it already has.
            checkUsername(st, name, c.userOrNull() != null && c.userOrNull().guest ? c.userOrNull() : null);
            if (password == null || password.isEmpty()) {
                throw reason(400, "password_invalid");
            }
            // A guest who registers keeps the guest's progress; otherwise a new account is made.
            User u = c.userOrNull();
            if (u == null || !u.guest) {
                u = st.newUser();
            }
            u.username = name.trim();
            u.password = password;
            u.email = str(c.body, "email");
            u.guest = false;
            u.providers.add("password");
            st.issueToken(u);
            return obj("token", u.token, "profile", st.profile(u));
        });
        s.route("POST", "/user/auth-provider/link/password", c -> {
            User u = c.user();
            String password = str(c.body, "password");
            if (u.providers.contains("password")) {
                throw reason(400, "already_linked");
            }
            if (password == null || password.isEmpty()) {
                throw reason(400, "password_invalid");
            }
            u.password = password;
            u.providers.add("password");
            return obj("token", u.token, "profile", st.profile(u));
        });
        s.route("POST", "/user/auth-provider/link/{provider}", c -> {
            User u = c.user();
            if (u.providers.contains(c.param("provider"))) {
                throw reason(400, "already_linked");
            }
            // The provider token cannot be checked: sign-in is not served.
            throw fail(401);
        });
        s.route("POST", "/user/auth-provider/unlink/{provider}", c -> {
            User u = c.user();
            String provider = c.param("provider");
            if (!u.providers.contains(provider)) {
                throw reason(400, "not_linked");
            }
            if (u.providers.size() <= 1) {
                throw reason(400, "one_provider_required");
            }
            u.providers.remove(provider);
            if ("password".equals(provider)) {
                u.password = null;
            }
            return obj("token", u.token, "profile", st.profile(u));
        });
        s.route("POST", "/user/password/change", c -> {
            User u = c.user();
            if (u.password == null || !u.password.equals(str(c.body, "current_password"))) {
                throw fail(401);
            }
            String next = str(c.body, "new_password");
            if (next == null || next.isEmpty()) {
                throw reason(400, "password_invalid");
            }
            u.password = next;
            st.issueToken(u);
            return obj("token", u.token);
        });
        s.route("POST", "/user/password/reset/request", c -> {
            User u = st.byName(str(c.body, "username"));
            if (u == null || u.guest) {
                throw reason(400, "not_found");
            }
            u.resetPin = String.format("%06d", st.random.nextInt(1000000));
            // No mail goes out from here: the pin is printed where the stand-in runs.
            System.out.println("stand-in server: password reset pin for " + u.username + " is " + u.resetPin);
            return obj();
        });
        s.route("POST", "/user/password/reset/submit", c -> {
            User u = st.byName(str(c.body, "username"));
            if (u == null || u.resetPin == null || !u.resetPin.equals(str(c.body, "pin"))) {
                throw reason(400, "invalid_pin");
            }
            String password = str(c.body, "password");
            if (password == null || password.isEmpty()) {
                throw reason(400, "password_invalid");
            }
            u.password = password;
            u.providers.add("password");
            u.resetPin = null;
            st.issueToken(u);
            return obj("token", u.token);
        });
        s.route("POST", "/user/email/change", c -> {
            User u = c.user();
            // The client asks for the password only to change an email, not to set the first one.
            if (u.email != null && u.password != null && !u.password.equals(str(c.body, "password"))) {
                throw fail(401);
            }
            u.email = str(c.body, "email");
            return obj();
        });
        s.route("POST", "/user/username/quote", c -> {
            User u = c.user();
            checkUsername(st, str(c.body, "username"), u);
            return obj("price", usernamePrice(u));
        });
        s.route("POST", "/user/username/change", c -> {
            User u = c.user();
            String name = str(c.body, "username");
            checkUsername(st, name, u);
            int price = usernamePrice(u);
            if (u.coins < price) {
                throw reason(400, "not_enough_coins");
            }
            u.coins -= price;
            u.username = name.trim();
            u.usernameChanges++;
            return obj();
        });
        s.route("POST", "/user/delete", c -> {
            User u = c.user();
            if (u.password != null && !u.password.equals(str(c.body, "password"))) {
                throw fail(401);
            }
            Object socket = u.socket;
            st.delete(u);
            Push.close(socket);
            return obj();
        });

        // --- 2.2 profile and home ---
        s.route("GET", "/home/stats", c -> {
            User u = c.user();
            Map<String, Object> out = new LinkedHashMap<>();
            if ("true".equals(c.query.get("profile"))) {
                out.put("profile", st.profile(u));
            }
            // RewardCache reads all four keys; a null value means none.
            out.put("streak", streak(u));
            out.put("championship_winner", Json.NULL);
            out.put("rp_leaderboard_winner", Json.NULL);
            out.put("rp_booster", u.boosterExpires > now() ? obj("multiplier", u.boosterMultiplier, "expires_at", u.boosterExpires) : Json.NULL);
            return out;
        });
        s.route("GET", "/user/profile", c -> {
            User u = c.user();
            applyOfflineReward(u, c.header("OGRD"));
            return st.profile(u);
        });
        s.route("GET", "/user/profile/{uid}", c -> {
            c.user();
            User other = st.users.get(c.intParam("uid"));
            if (other == null) {
                throw fail(404);
            }
            return st.summary(other);
        });
        s.route("POST", "/user/ratio/reset", c -> {
            User u = c.user();
            u.online.gameWin = 0;
            u.online.gameLose = 0;
            u.online.roundWin = 0;
            u.online.roundLose = 0;
            u.resetRatioCount++;
            return obj();
        });
        s.route("POST", "/user/online-game-stats/reset", c -> {
            User u = c.user();
            // A golden subscriber's feature; nobody has a subscription here (billing is unpaid).
            if (!"golden".equals(u.tier)) {
                throw fail(403);
            }
            u.onlineGameStats.clear();
            return obj();
        });
        s.route("GET", "/user/game/recent", c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            for (int i = u.recent.size() - 1; i >= 0; i--) {
                Game g = st.games.get(u.recent.get(i));
                if (g != null) {
                    out.add(st.gameSummary(g, u, s.base));
                }
            }
            return out;
        });
        s.route("GET", "/user/game/favourites", c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            for (String id : u.favourites) {
                Game g = st.games.get(id);
                if (g != null) {
                    out.add(st.gameSummary(g, u, s.base));
                }
            }
            return out;
        });
        s.route("POST", "/user/game/favourites/add/{id}", c -> {
            User u = c.user();
            if (!st.games.containsKey(c.param("id"))) {
                throw fail(404);
            }
            u.favourites.add(c.param("id"));
            return obj();
        });
        s.route("POST", "/user/game/favourites/remove/{id}", c -> {
            c.user().favourites.remove(c.param("id"));
            return obj();
        });
        s.route("GET", "/rp/matrix/current", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int rank = 0; rank <= 10; rank++) {
                m.put("player-rank-" + rank, (10 + rank) / 10.0);
            }
            return obj("multipliers", m);
        });
        s.route("GET", "/game/data/{file}", c -> {
            String id = c.param("file").replaceAll("\\.json$", "");
            Game g = st.games.get(id);
            if (g == null) {
                throw fail(404);
            }
            return st.gameHistory(g);
        });

        // --- 2.3 session ---
        s.route("POST", "/multiplayer/session/update", c -> sessionUpdate(s, c));

        // --- 2.4 tables ---
        s.route("GET", "/multiplayer/lobby/games", c -> {
            User u = c.user();
            c.requireVersion();
            List<Integer> modes = csv(c.query.get("modes"));
            List<Integer> ranks = csv(c.query.get("ranks"));
            List<Object> out = new ArrayList<>();
            List<Table> all = new ArrayList<>(st.tables.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Table t = all.get(i);
                if (t.view == null || (modes != null && !modes.contains(t.mode)) || (ranks != null && !ranks.contains(t.rank))) {
                    continue;
                }
                out.add(st.roomInfo(t, u));
            }
            return out;
        });
        s.route("GET", "/multiplayer/lobby/game/{id}", c -> {
            User u = c.user();
            Table t = st.liveTable(c.param("id"));
            if (t == null) {
                throw fail(404);
            }
            return st.roomInfo(t, u);
        });
        s.route("POST", "/multiplayer/game/create", c -> {
            User u = c.user();
            c.requireVersion();
            Table t = openTable(s, u, num(c.body, "mode", 11), num(c.body, "rank", 0), num(c.body, "time", 0),
                    bool(c.body, "chat", true), bool(c.body, "spectate", true), str(c.body, "password"));
            return obj("id", t.id, "server", Store.address(t));
        });
        s.route("POST", "/multiplayer/game/quick-join", c -> {
            User u = c.user();
            c.requireVersion();
            int[] modes = ints(c.body, "modes");
            int[] ranks = ints(c.body, "ranks");
            int[] times = ints(c.body, "time");
            Table best = null;
            int bestHumans = -1;
            for (Table t : st.tables.values()) {
                if (t.view == null || t.password != null || t.view.over() || !in(modes, t.mode) || !in(ranks, t.rank) || !in(times, t.time)) {
                    continue;
                }
                boolean free = false;
                boolean seated = false;
                for (int id : t.view.playerIds()) {
                    free |= id <= 0;
                    seated |= id == u.id;
                }
                int humans = t.view.humans();
                if (free && !seated && humans > bestHumans) {
                    best = t;
                    bestHumans = humans;
                }
            }
            if (best == null) {
                throw fail(404);
            }
            return st.roomInfo(best, u);
        });
        s.route("POST", "/multiplayer/game/{id}/unlock", c -> {
            User u = c.user();
            Table t = st.liveTable(c.param("id"));
            if (t == null) {
                throw fail(404);
            }
            // Removing a table's password is a golden subscriber's feature (billing is unpaid here).
            if (!"golden".equals(u.tier) || t.creator != u.id) {
                throw fail(403);
            }
            t.password = null;
            return obj();
        });
        s.route("GET", "/multiplayer/players-met/list", c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            List<Integer> met = new ArrayList<>(u.met);
            for (int i = met.size() - 1; i >= 0; i--) {
                User o = st.users.get(met.get(i));
                if (o == null) {
                    continue;
                }
                Map<String, Object> f = st.friend(o);
                f.put("can_add", !u.friends.contains(o.id) && !u.requestsOut.contains(o.id) && !o.requestsOut.contains(u.id));
                out.add(f);
            }
            return out;
        });

        // --- 2.5 invites (an invite's code is the table id) ---
        s.route("POST", "/multiplayer/game/invite/create/{userId}", c -> {
            User u = c.user();
            Table t = st.liveTable(u.game);
            if (t == null) {
                throw fail(404);
            }
            int target = c.intParam("userId");
            if (target == 0) {
                String link = "https://app.cardgame.example/invite/" + t.id;
                return obj("link", link, "message", u.username + " invites you to a table: " + link);
            }
            User to = st.users.get(target);
            if (to == null) {
                throw fail(404);
            }
            to.invites.remove(t.id);
            to.invites.put(t.id, u.id);
            Push.send(to.socket, obj("type", "game_invites", "count", invites(st, to).size(),
                    "invite", st.listing(t, u.username)));
            return obj();
        });
        s.route("GET", "/multiplayer/game/invite/list", c -> invites(st, c.user()));
        s.route("GET", "/multiplayer/game/invite/get/{code}", c -> {
            User u = c.user();
            Table t = st.liveTable(c.param("code"));
            if (t == null) {
                throw fail(404);
            }
            Integer from = u.invites.get(t.id);
            User inviter = st.users.get(from != null ? from : t.creator);
            return st.listing(t, inviter != null ? inviter.username : t.name);
        });
        s.route("POST", "/multiplayer/game/invite/remove/{code}", c -> {
            c.user().invites.remove(c.param("code"));
            return obj();
        });

        // --- 2.6 friends ---
        s.route("GET", "/friend/list", c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            for (int id : u.friends) {
                User f = st.users.get(id);
                if (f != null) {
                    out.add(st.friend(f));
                }
            }
            return out;
        });
        s.route("GET", "/friend/request/list", c -> {
            User u = c.user();
            List<Object> sent = new ArrayList<>();
            for (int id : u.requestsOut) {
                User o = st.users.get(id);
                if (o != null) {
                    sent.add(request(o));
                }
            }
            List<Object> received = new ArrayList<>();
            for (User o : st.requestsIn(u)) {
                received.add(request(o));
            }
            return obj("sent", sent, "received", received);
        });
        s.route("POST", "/friend/add", c -> {
            User u = c.user();
            User to = st.byName(str(c.body, "username"));
            if (to == null) {
                throw reason(404, "not_found");
            }
            if (to == u) {
                throw reason(400, "self_request");
            }
            if (u.friends.contains(to.id)) {
                throw reason(400, "friend_exist");
            }
            if (u.requestsOut.contains(to.id)) {
                throw reason(400, "request_exist");
            }
            if (to.requestsOut.contains(u.id)) {
                // Both asked: they are friends now.
                befriend(st, to, u);
                return obj();
            }
            u.requestsOut.add(to.id);
            Push.send(to.socket, obj("type", "friend_requests", "count", st.requestsIn(to).size(), "request", request(u)));
            return obj();
        });
        s.route("POST", "/friend/remove/{id}", c -> {
            User u = c.user();
            User o = st.users.get(c.intParam("id"));
            u.friends.remove(c.intParam("id"));
            if (o != null) {
                o.friends.remove(u.id);
                Push.send(o.socket, obj("type", "online_friends", "friend", obj("id", u.id, "online", false)));
            }
            return obj();
        });
        s.route("POST", "/friend/request/accept/{id}", c -> {
            User u = c.user();
            User from = st.users.get(c.intParam("id"));
            if (from == null || !from.requestsOut.contains(u.id)) {
                throw reason(404, "not_found");
            }
            befriend(st, from, u);
            return obj();
        });
        s.route("POST", "/friend/request/reject/{id}", c -> {
            User u = c.user();
            User from = st.users.get(c.intParam("id"));
            if (from != null) {
                from.requestsOut.remove(u.id);
            }
            return obj();
        });
        s.route("POST", "/friend/request/cancel/{id}", c -> {
            User u = c.user();
            int id = c.intParam("id");
            if (u.requestsOut.remove(id)) {
                User to = st.users.get(id);
                if (to != null) {
                    Push.send(to.socket, obj("type", "friend_requests", "count", st.requestsIn(to).size()));
                }
            }
            return obj();
        });

        // --- 2.7 private chat ---
        s.route("GET", "/multiplayer/chat/list", c -> {
            User u = c.user();
            Map<Integer, Store.Chat> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (Store.Chat m : st.chats) {
                if (m.from != u.id && m.to != u.id) {
                    continue;
                }
                int other = m.from == u.id ? m.to : m.from;
                last.put(other, m);
                if (m.to == u.id && m.id > u.chatSeen.getOrDefault(other, 0)) {
                    unread.merge(other, 1, Integer::sum);
                }
            }
            List<Store.Chat> order = new ArrayList<>(last.values());
            order.sort(Comparator.comparingInt((Store.Chat m) -> m.id).reversed());
            List<Object> out = new ArrayList<>();
            for (Store.Chat m : order) {
                int other = m.from == u.id ? m.to : m.from;
                User o = st.users.get(other);
                if (o == null) {
                    continue;
                }
                out.add(obj("user_id", o.id, "message_id", m.id, "username", o.username, "avatar", o.avatar,
                        "tier", o.tier, "count", unread.getOrDefault(other, 0)));
            }
            return out;
        });
        s.route("GET", "/multiplayer/chat/list/{userId}", c -> {
            User u = c.user();
            int other = c.intParam("userId");
            int from = 0;
            try {
                from = Integer.parseInt(c.query.getOrDefault("from", "0"));
            } catch (NumberFormatException ignored) {
            }
            List<Object> out = new ArrayList<>();
            int seen = u.chatSeen.getOrDefault(other, 0);
            for (Store.Chat m : st.chats) {
                boolean between = (m.from == u.id && m.to == other) || (m.from == other && m.to == u.id);
                if (between && m.id > from) {
                    out.add(chatMessage(st, m));
                    seen = Math.max(seen, m.id);
                }
            }
            u.chatSeen.put(other, seen);
            return out;
        });
        s.route("POST", "/multiplayer/chat/send", c -> {
            User u = c.user();
            User to = st.users.get(num(c.body, "id", 0));
            String text = str(c.body, "message");
            if (to == null || to == u) {
                throw fail(404);
            }
            if (text == null || text.trim().isEmpty()) {
                throw reason(400, "message_empty");
            }
            Store.Chat m = new Store.Chat();
            m.id = st.nextChatId++;
            m.from = u.id;
            m.to = to.id;
            m.message = text.trim();
            st.chats.add(m);
            u.chatSeen.put(to.id, m.id);
            Push.send(to.socket, obj("type", "chat_message", "message", chatMessage(st, m)));
            return obj("id", m.id);
        });

        // --- 2.8 shop (coins) ---
        s.route("POST", "/shop/cart/buy", c -> {
            User u = c.user();
            JsonValue cart = c.body;
            int price = num(cart, "price", -1);
            if (cart == null || price < 0 || !cart.has("items")) {
                throw reason(400, "invalid_cart");
            }
            if (u.coins < price) {
                throw reason(400, "not_enough_coins");
            }
            for (JsonValue item : cart.get("items")) {
                String type = str(item, "type");
                String id = str(item, "id");
                int quantity = Math.max(1, num(item, "quantity", 1));
                if (type == null || id == null) {
                    throw reason(400, "invalid_cart");
                }
                switch (type) {
                    case "cards":
                        if (!u.cards.contains(id)) {
                            u.cards.add(id);
                        }
                        break;
                    case "backgrounds":
                        if (!u.backgrounds.contains(id)) {
                            u.backgrounds.add(id);
                        }
                        break;
                    case "talsaren":
                        u.talsaren.merge(id, quantity, (a, b) -> Math.min(99, a + b));
                        break;
                    case "memes":
                        u.memes.merge(id, quantity, (a, b) -> Math.min(99, a + b));
                        break;
                    case "movies":
                        u.movies.merge(id, quantity, (a, b) -> Math.min(99, a + b));
                        break;
                    default:
                        throw reason(400, "invalid_cart");
                }
            }
            u.coins -= price;
            return obj("coins", u.coins);
        });
        s.route("POST", "/shop/cards/equip/{code}", c -> {
            User u = c.user();
            if (!u.cards.contains(c.param("code"))) {
                throw reason(400, "not_owned");
            }
            u.cardsEquipped = c.param("code");
            return obj();
        });
        s.route("POST", "/shop/backgrounds/equip/{code}", c -> {
            User u = c.user();
            if (!u.backgrounds.contains(c.param("code"))) {
                throw reason(400, "not_owned");
            }
            u.backgroundsEquipped = c.param("code");
            return obj();
        });
        s.route("POST", "/shop/avatars/buy", c -> {
            User u = c.user();
            String avatar = str(c.body, "avatar");
            int slot = num(c.body, "slot", 0);
            int price = Math.max(0, num(c.body, "price", 0));
            if (avatar == null || slot < 0 || slot >= u.avatarPresets.length) {
                throw reason(400, "invalid_avatar");
            }
            if (u.avatarPresets[slot] == null && slot > 0) {
                throw reason(404, "slot_locked");
            }
            if (u.coins < price) {
                throw reason(400, "not_enough_coins");
            }
            u.coins -= price;
            u.avatar = avatar;
            u.avatarPresets[slot] = avatar;
            u.avatarInventory = own(u.avatarInventory, avatar);
            return obj();
        });
        s.route("POST", "/shop/avatars/slot/buy", c -> {
            User u = c.user();
            int slot = num(c.body, "slot", -1);
            if (slot <= 0 || slot >= u.avatarPresets.length) {
                throw reason(404, "slot_not_found");
            }
            if (u.avatarPresets[slot] == null) {
                u.avatarPresets[slot] = u.avatar;
            }
            return obj();
        });

        // --- 2.9 real money: billing is not served, nothing is ever granted ---
        s.route("GET", "/transaction/product/{pid}", c -> {
            c.user();
            // No external checkout page: the client gets no url.
            return obj();
        });
        s.route("POST", "/transaction/verify", c -> {
            c.user();
            throw reason(400, "invalid_transaction");
        });
        s.route("POST", "/subscription/verify", c -> {
            c.user();
            throw reason(400, "invalid_transaction");
        });

        // --- 2.10 rewards, ads, booster ---
        s.route("GET", "/user/rewarded-ad", c -> {
            User u = c.user();
            int limit = 10;
            long dayStart = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            int watched = 0;
            for (long t : u.adHistory) {
                if (t >= dayStart) {
                    watched++;
                }
            }
            return obj("reward", 20, "limit", limit, "available", watched < limit,
                    "next_availability", watched < limit ? 0 : endOfDay() - now(), "history", new ArrayList<>(u.adHistory));
        });
        s.route("GET", "/rp/booster/status", c -> {
            User u = c.user();
            return obj("active", u.boosterExpires > now() ? obj("multiplier", u.boosterMultiplier, "expires_at", u.boosterExpires) : null,
                    "refills_at", endOfDay(),
                    "available", list(
                            obj("multiplier", 2, "duration", BOOSTER_HOURS, "consumed", 0, "limit", obj("silver", 1, "golden", 2)),
                            obj("multiplier", 3, "duration", BOOSTER_HOURS, "consumed", 0, "limit", obj("silver", 0, "golden", 1))),
                    "statistics", obj("current_won", 0, "total_won", 0, "double_usage", 0, "triple_usage", 0));
        });
        s.route("POST", "/rp/booster/activate", c -> {
            User u = c.user();
            // Boosters come with a subscription, and billing is unpaid here.
            if (u.tier == null) {
                throw reason(400, "subscription_required");
            }
            u.boosterMultiplier = num(c.body, "multiplier", 2);
            u.boosterExpires = now() + BOOSTER_HOURS * 3600L;
            return obj();
        });

        // --- 2.11 leaderboards ---
        s.route("GET", "/leaderboard/rp/weekly/overview", c -> {
            c.user();
            return obj("time_left", endOfWeek() - now(), "last_winner", Json.NULL);
        });
        s.route("GET", "/leaderboard/rp/weekly/scores", c -> weekly(st, c.user(), false));
        s.route("GET", "/leaderboard/rp/weekly/scores/friends", c -> weekly(st, c.user(), true));
        s.route("GET", "/leaderboard/{type}", c -> {
            User u = c.user();
            int page = 0;
            try {
                page = Math.max(0, Integer.parseInt(c.query.getOrDefault("page", "0")));
            } catch (NumberFormatException ignored) {
            }
            return board(st, u, c.param("type"), page, 0, false);
        });
        s.route("GET", "/leaderboard/{type}/me", c -> board(st, c.user(), c.param("type"), 0, c.user().id, false));
        s.route("GET", "/leaderboard/{type}/friends", c -> board(st, c.user(), c.param("type"), 0, 0, true));
        s.route("GET", "/leaderboard/{type}/{userId}", c -> board(st, c.user(), c.param("type"), 0, c.intParam("userId"), false));

        // --- 2.12 championships ---
        s.route("GET", "/championship/overview", c -> {
            User u = c.user();
            // The client asks for ?id=previous or ?id=next on those levels; the current one otherwise.
            String which = c.query.getOrDefault("id", "");
            int offset = which.equals("next") ? 1 : which.equals("previous") ? -1 : 0;
            return obj("current", championship(st, u, offset), "next", schedule(u));
        });
        s.route("GET", "/championship/info/{id}", c -> {
            c.user();
            String layout = "<table><text text=\"@championship-terms\" font=\"font/menu/exo-medium-plane\"/></table>";
            return obj("id", c.param("id"), "game_mode", 21, "requirements", obj("coins", ENTRY_COINS, "xp", 0),
                    "terms", obj("layout", Base64.getEncoder().encodeToString(layout.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                            "text", obj("championship-terms", obj(
                                    "eng", "Entry costs 200 coins. Play the month's games at the set times; points decide the ranking.",
                                    "frn", "L'inscription coûte 200 pièces. Jouez les parties du mois aux heures prévues ; les points font le classement.",
                                    "arb", "رسوم الاشتراك 200 عملة. العب مباريات الشهر في أوقاتها؛ النقاط تحدد الترتيب."))));
        });
        s.route("POST", "/championship/next/{id}/enter", c -> {
            User u = c.user();
            String id = c.param("id");
            if (!id.equals(nextChampionshipId())) {
                throw reason(400, "entry_closed");
            }
            if (u.championships.contains(id)) {
                throw reason(400, "already_joined");
            }
            if (u.guest) {
                throw reason(400, "guest_not_allowed");
            }
            if (u.coins < ENTRY_COINS) {
                throw reason(400, "not_enough_coins");
            }
            u.coins -= ENTRY_COINS;
            u.championships.add(id);
            return obj();
        });
        s.route("POST", "/championship/next/{id}/exit", c -> {
            User u = c.user();
            if (!u.championships.remove(c.param("id"))) {
                throw reason(400, "not_joined");
            }
            return obj();
        });
        s.route("POST", "/championship/next/{id}/reminder", c -> {
            User u = c.user();
            if (bool(c.body, "remind", false)) {
                u.reminders.add(c.param("id"));
            } else {
                u.reminders.remove(c.param("id"));
            }
            return obj();
        });
        s.route("GET", "/championship/user/{uid}/{page}/view", c -> {
            c.user();
            User o = st.users.get(c.intParam("uid"));
            if (o == null) {
                throw fail(404);
            }
            String current = currentChampionshipId();
            int[] score = o.championshipScores.getOrDefault(current, new int[3]);
            return obj("user", obj("id", o.id, "name", o.username, "avatar", o.avatar, "tier", o.tier,
                            "status", o.championships.contains(current) ? "active" : "inactive"),
                    "score", obj("rank_points", score[0], "game_points", score[1], "rounds_won", score[2]),
                    "breakdown", list());
        });
        s.route("POST", "/championship/feedback/submit", c -> {
            User u = c.user();
            st.feedback.add(obj("user", u.id, "game", str(c.body, "game"), "message", str(c.body, "message")));
            return obj();
        });

        // --- 2.13 challenges, messages, votes, feedback, share ---
        s.route("GET", "/challenge/list", c -> challenges(c.user()));
        s.route("GET", "/message/list", c -> unread(st, c.user()));
        // The staff's side (the client has no such call): a signed-in account posts an
        // announcement or a poll for the pages named in "location"; every player gets it once.
        // Body: {location, text?:{eng,frn,arb}, poll?:{message:{eng,frn,arb},
        // allow_multiple_options?, options:[{eng,frn,arb}]}}.
        s.route("POST", "/message/create", c -> {
            if (c.user().guest) {
                throw fail(403);
            }
            int id = st.messages.size() + 1;
            Map<String, Object> text = new LinkedHashMap<>();
            // The root element is the popup's widget itself: a poll or a text goes in it.
            String layout = "<group><text text=\"@message-" + id + "\" font=\"font/menu/exo-medium-plane\" x=\"650\" y=\"900\"/></group>";
            JsonValue poll = c.body == null ? null : c.body.get("poll");
            if (poll != null) {
                List<Object> options = new ArrayList<>();
                for (JsonValue o : poll.get("options")) {
                    options.add(obj("id", "o" + (options.size() + 1), "label", languages(o)));
                }
                String data = Json.write(obj("id", "poll-" + id, "message", languages(poll.get("message")),
                        "allow_multiple_options", bool(poll, "allow_multiple_options", false), "options", options));
                layout = "<group><vote width=\"1300\" height=\"1000\" data=\""
                        + Base64.getEncoder().encodeToString(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "\"/></group>";
            } else if (c.body != null && c.body.has("text")) {
                text.put("message-" + id, languages(c.body.get("text")));
            } else {
                throw reason(400, "empty_message");
            }
            Map<String, Object> content = obj("width", 1300, "height", 1000,
                    "layout", Base64.getEncoder().encodeToString(layout.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            if (!text.isEmpty()) {
                content.put("text", text);
            }
            st.messages.add(obj("id", id, "location", str(c.body, "location"), "content", content));
            return obj("id", id);
        });
        s.route("POST", "/message/read/{id}", c -> {
            c.user().messagesRead.add(c.intParam("id"));
            return obj();
        });
        s.route("POST", "/vote/submit", c -> {
            User u = c.user();
            String poll = str(c.body, "id");
            if (poll == null) {
                throw reason(400, "invalid_vote");
            }
            boolean known = false;
            for (Map<String, Object> m : st.messages) {
                known |= poll.equals("poll-" + m.get("id"));
            }
            if (!known) {
                throw reason(400, "invalid_vote");
            }
            java.util.Set<String> answers = st.pollAnswers.computeIfAbsent(poll, k -> new LinkedHashSet<>());
            if (c.body.has("options")) {
                for (JsonValue o : c.body.get("options")) {
                    answers.add(u.id + ":" + o.asString());
                }
            }
            return obj();
        });
        s.route("POST", "/feedback/submit", c -> {
            User u = c.user();
            st.feedback.add(obj("user", u.id, "message", str(c.body, "message")));
            return obj();
        });
        s.route("POST", "/share/{type}", c -> {
            User u = c.user();
            String type = c.param("type");
            String id = str(c.body, "id");
            List<String> lines = new ArrayList<>();
            if ("game".equals(type)) {
                Game g = id == null ? null : st.games.get(id);
                if (g == null) {
                    throw fail(404);
                }
                lines.add(g.name);
                for (Map<String, Object> p : g.players) {
                    lines.add(p.get("name") + "  " + p.get("points"));
                }
            } else {
                lines.add(u.username);
                lines.add("XP " + u.xp + "   RP " + u.rp);
                lines.add("Wins " + u.online.gameWin);
            }
            String key = st.token().substring(0, 16);
            st.images.put(key, ShareImage.png(lines));
            return obj("url", s.base + "/share/image/" + key + ".png");
        });
        s.route("GET", "/share/image/{file}", c -> {
            byte[] png = st.images.get(c.param("file").replaceAll("\\.png$", ""));
            if (png == null) {
                throw fail(404);
            }
            c.contentType = "image/png";
            return png;
        });
    }

    // --- helpers ---

    /**
     * The inventory with every part of a bought avatar in it. Both are lists of parts, each a slot
     * letter a-l, an id and colour groups (x, y or z and a number); a bought part replaces the owned
     * part of the same slot and id, so its colours become the owned ones.
     */
    static String own(String inventory, String avatar) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : (inventory + avatar).split("(?=[a-l])")) {
            if (!part.isEmpty()) {
                parts.put(part.replaceAll("^([a-l]-?[0-9]*).*", "$1"), part);
            }
        }
        return String.join("", parts.values());
    }

    /** The staff's messages this player has not read yet (app.profile2.Message). */
    static List<Object> unread(Store st, User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : st.messages) {
            if (!u.messagesRead.contains((Integer) m.get("id"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** A text in the three languages, each taken as sent (a missing one falls back to English). */
    private static Map<String, Object> languages(JsonValue v) {
        String eng = v.getString("eng", "");
        return obj("eng", eng, "frn", v.getString("frn", eng), "arb", v.getString("arb", eng));
    }

    private static void checkUsername(Store st, String name, User self) {
        if (name == null || !name.trim().matches("[A-Za-z0-9_.-]{3,16}") || name.trim().regionMatches(true, 0, "Guest-", 0, 6)) {
            throw reason(400, "username_invalid");
        }
        User other = st.byName(name);
        if (other != null && other != self) {
            throw reason(400, "username_exist");
        }
    }

    /** A guest's or a first rename is free; later ones cost coins. */
    private static int usernamePrice(User u) {
        return u.guest || u.usernameChanges == 0 ? 0 : 5000;
    }

    /** OGRD: the offline games' reward the client held back (com.melbeno.pocket.profile.solo.GameReward). */
    private static void applyOfflineReward(User u, String header) {
        if (header == null) {
            return;
        }
        JsonValue r;
        try {
            r = Json.parse(new String(Base64.getDecoder().decode(header.trim()), java.nio.charset.StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return;
        }
        if (r == null) {
            return;
        }
        u.xp += num(r, "xp", 0);
        u.offline.gameWin += num(r, "offline_game_win", 0);
        u.offline.gameLose += num(r, "offline_game_lose", 0);
        u.offline.gamePlayed += num(r, "offline_game_played", 0);
        u.offline.roundWin += num(r, "offline_round_win", 0);
        u.offline.roundLose += num(r, "offline_round_lose", 0);
        // As GameStats2.applyReward: a lost round restarts the streak, otherwise it grows.
        if (num(r, "offline_round_lose", 0) >= 1) {
            u.offline.streak = num(r, "offline_round_win_streak_current", 0);
        } else {
            u.offline.streak += num(r, "offline_round_win_streak_current", 0);
        }
        u.offline.streakHighest = Math.max(u.offline.streakHighest, u.offline.streak);
    }

    private static Object sessionUpdate(StandInServer s, Call c) {
        Store st = s.store;
        User u = c.user();
        c.requireVersion();
        String device = c.header("Device");
        boolean force = bool(c.body, "force", false);
        long nowMs = System.currentTimeMillis();
        boolean otherDevice = u.device != null && device != null && !device.equals(u.device);
        if (otherDevice && !force && (u.socket != null || nowMs - u.sessionAt < 100_000L)) {
            throw fail(409);
        }
        if (otherDevice && u.socket != null) {
            Object old = u.socket;
            u.socket = null;
            Push.close(old);
        }
        boolean wasOnline = u.online();
        String oldGame = u.game;
        boolean oldSpectate = u.spectate;
        u.device = device;
        u.sessionAt = nowMs;
        u.game = str(c.body, "game");
        u.spectate = u.game != null && bool(c.body, "spectate", false);
        // Appearing offline is a golden subscriber's feature.
        u.hidden = "golden".equals(u.tier) && bool(c.body, "hidden", false);
        if (wasOnline != u.online() || (u.online() && (!java.util.Objects.equals(oldGame, u.game) || oldSpectate != u.spectate))) {
            presence(st, u);
        }
        List<Object> online = new ArrayList<>();
        for (int id : u.friends) {
            User f = st.users.get(id);
            if (f != null && f.online()) {
                Map<String, Object> o = obj("id", f.id);
                if (f.game != null) {
                    o.put("game", f.game);
                    o.put("spectate", f.spectate);
                }
                online.add(o);
            }
        }
        int chats = 0;
        for (Store.Chat m : st.chats) {
            if (m.to == u.id) {
                chats = Math.max(chats, m.id);
            }
        }
        Map<String, Object> state = obj("friend_requests", st.requestsIn(u).size(),
                "game_invites", invites(st, u).size(), "chats", chats,
                "championship_live", false, "online_friends", online);
        c.replyHeaders.put("WS-Address", s.wsAddress());
        c.replyHeaders.put("SUII", "3000");
        c.replyHeaders.put("SUIG", "15000");
        c.replyHeaders.put("Content-MD5", md5(Json.write(state)));
        return state;
    }

    /** Tells u's friends who are connected whether u is online and at which table. */
    static void presence(Store st, User u) {
        Map<String, Object> friend = obj("id", u.id, "online", u.online());
        if (u.online() && u.game != null) {
            friend.put("game", u.game);
            friend.put("spectate", u.spectate);
        }
        for (int id : u.friends) {
            User f = st.users.get(id);
            if (f != null) {
                Push.send(f.socket, obj("type", "online_friends", "friend", friend));
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Integer> csv(String value) {
        if (value == null) {
            return null;
        }
        List<Integer> out = new ArrayList<>();
        for (String p : value.split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static boolean in(int[] values, int v) {
        if (values.length == 0) {
            return true;
        }
        for (int x : values) {
            if (x == v) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> request(User o) {
        return obj("id", o.id, "username", o.username, "tier", o.tier, "avatar", o.avatar);
    }

    private static Map<String, Object> chatMessage(Store st, Store.Chat m) {
        User from = st.users.get(m.from);
        return obj("id", m.id, "user_id", m.from, "target_id", m.to,
                "username", from != null ? from.username : "", "message", m.message);
    }

    private static void befriend(Store st, User from, User to) {
        from.requestsOut.remove(to.id);
        to.requestsOut.remove(from.id);
        from.friends.add(to.id);
        to.friends.add(from.id);
        Push.send(to.socket, obj("type", "friend_requests", "count", st.requestsIn(to).size()));
        Push.send(from.socket, obj("type", "friend_requests", "count", st.requestsIn(from).size()));
        if (to.online()) {
            Push.send(from.socket, obj("type", "online_friends", "friend", obj("id", to.id, "online", true)));
        }
        if (from.online()) {
            Push.send(to.socket, obj("type", "online_friends", "friend", obj("id", from.id, "online", true)));
        }
    }

    /** The user's invites to tables that are still open, newest first. */
    private static List<Object> invites(Store st, User u) {
        List<Object> out = new ArrayList<>();
        List<Map.Entry<String, Integer>> all = new ArrayList<>(u.invites.entrySet());
        for (int i = all.size() - 1; i >= 0; i--) {
            Table t = st.liveTable(all.get(i).getKey());
            User from = st.users.get(all.get(i).getValue());
            if (t == null || t.view.over()) {
                u.invites.remove(all.get(i).getKey());
                continue;
            }
            out.add(st.listing(t, from != null ? from.username : t.name));
        }
        return out;
    }

    private static Table openTable(StandInServer s, User u, int mode, int rank, int time, boolean chat, boolean spectate, String password) {
        Store st = s.store;
        if (s.tables == null) {
            throw reason(400, "no_table_server");
        }
        Table t = new Table();
        t.id = "t" + (st.nextTable++) + st.token().substring(0, 4);
        t.creator = u.id;
        t.name = u.username;
        t.mode = mode;
        t.rank = rank;
        t.time = time;
        t.chat = chat;
        t.spectate = spectate;
        t.password = password == null || password.trim().isEmpty() ? null : password.trim();
        t.createdAt = now();
        t.startedAt = now();
        try {
            t.view = s.tables.open(mode, rank, time, t.password != null, chat, spectate, new TableEvents(s, t.id));
        } catch (java.io.IOException | RuntimeException e) {
            System.err.println("stand-in server: cannot open a table: " + e);
            throw fail(500);
        }
        st.tables.put(t.id, t);
        return t;
    }

    /** Closes tables that nobody sits at any more. */
    static void reap(StandInServer s) {
        List<TableRunner.TableView> close = new ArrayList<>();
        synchronized (s.store) {
            for (Iterator<Table> it = s.store.tables.values().iterator(); it.hasNext(); ) {
                Table t = it.next();
                if (t.view != null && t.view.humans() == 0 && now() - t.createdAt > EMPTY_TABLE_SECONDS) {
                    close.add(t.view);
                    it.remove();
                }
            }
        }
        for (TableRunner.TableView v : close) {
            v.close();
        }
    }

    /** What a table reports: joins (players met, days played), rounds and finished games. */
    static final class TableEvents implements TableRunner.TableEvents {
        private final StandInServer s;
        private final String tableId;

        TableEvents(StandInServer s, String tableId) {
            this.s = s;
            this.tableId = tableId;
        }

        @Override
        public void playerJoined(int userId, int[] seatIds) {
            synchronized (s.store) {
                User u = s.store.users.get(userId);
                if (u == null) {
                    return;
                }
                for (int id : seatIds) {
                    User o = id > 0 && id != userId ? s.store.users.get(id) : null;
                    if (o != null) {
                        u.met.remove(o.id);
                        u.met.add(o.id);
                        o.met.remove(u.id);
                        o.met.add(u.id);
                    }
                }
            }
        }

        @Override
        public void roundOver(int[] seatIds, boolean[] winners, int[] calls, int callIndex, int color, int multiplier, int[] tricks, int[] points, int number) {
            synchronized (s.store) {
                Table t = s.store.tables.get(tableId);
                if (t != null) {
                    t.rounds.add(obj("number", number, "tricks", tricks.clone(), "points", points.clone(),
                            "calls", calls == null ? new int[0] : calls.clone(), "call_index", callIndex, "color", color,
                            "multiplier", multiplier));
                }
                for (int i = 0; i < 4; i++) {
                    User u = seatIds[i] > 0 ? s.store.users.get(seatIds[i]) : null;
                    if (u != null) {
                        u.online.round(winners[i]);
                    }
                }
            }
        }

        @Override
        public void gameOver(int[] seatIds, int[] xp, int[] coins, int[] rp, int[] teamRanks, int[] points) {
            synchronized (s.store) {
                Store st = s.store;
                Table t = st.tables.get(tableId);
                if (t == null) {
                    return;
                }
                Game g = new Game();
                g.id = t.id + "-" + (++t.games);
                g.name = t.name;
                g.mode = t.mode;
                g.rank = t.rank;
                g.timestamp = now();
                g.startedAt = t.startedAt;
                for (int i = 0; i < 4; i++) {
                    User u = seatIds[i] > 0 ? st.users.get(seatIds[i]) : null;
                    g.players.add(obj("id", seatIds[i], "name", u != null ? u.username : "Bot " + (i + 1), "points", points[i]));
                }
                g.rounds.addAll(t.rounds);
                t.rounds.clear();
                t.startedAt = now();
                st.games.put(g.id, g);
                String day = today();
                for (int i = 0; i < 4; i++) {
                    User u = seatIds[i] > 0 ? st.users.get(seatIds[i]) : null;
                    if (u == null) {
                        continue;
                    }
                    boolean won = teamRanks[i] == 0;
                    u.xp += xp[i];
                    u.coins += coins[i];
                    u.rp += rp[i];
                    u.online.gamePlayed++;
                    if (won) {
                        u.online.gameWin++;
                        u.dayWins.merge(day, 1, Integer::sum);
                    } else {
                        u.online.gameLose++;
                    }
                    // A hand-stats entry: the two-digit mode code, then 1 for a win or 0.
                    u.onlineGameStats.add(t.mode * 10 + (won ? 1 : 0));
                    u.dayGames.merge(day, 1, Integer::sum);
                    u.playedDays.add(day);
                    u.recent.remove(g.id);
                    u.recent.add(g.id);
                    while (u.recent.size() > 20) {
                        u.recent.remove(0);
                    }
                    payRewards(u);
                    Push.send(u.socket, obj("type", "profile_update"));
                }
            }
        }
    }

    // --- streak, challenges, championships and boards ---

    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    /** A championship's entry fee: within a new account's coins. */
    private static final int ENTRY_COINS = 200;
    private static final int[][] STREAK_GOALS = {{3, 500}, {5, 1000}, {7, 2500}};

    /** app.progress.ProgressData: this week's days (1 played, 2 missed, 3 today, 0 to come). */
    private static Map<String, Object> streak(User u) {
        LocalDate start = weekStart();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        int played = 0;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = start.plusDays(i);
            boolean p = u.playedDays.contains(d.toString());
            if (p) {
                played++;
            }
            int status = d.isBefore(today) ? (p ? 1 : 2) : (d.equals(today) ? 3 : 0);
            days.add(obj("name", DAYS[i], "status", status));
        }
        List<Object> goals = new ArrayList<>();
        for (int[] goal : STREAK_GOALS) {
            goals.add(obj("target", goal[0], "reward_coins", goal[1], "complete", played >= goal[0]));
        }
        return obj("played", played, "days", days, "goals", goals);
    }

    private static int weekCount(Map<String, Integer> perDay) {
        int n = 0;
        LocalDate start = weekStart();
        for (int i = 0; i < 7; i++) {
            n += perDay.getOrDefault(start.plusDays(i).toString(), 0);
        }
        return n;
    }

    /** The server grants completed challenges and streak goals once. */
    private static void payRewards(User u) {
        for (Map<String, Object> ch : challengeList(u)) {
            String key = ch.get("type") + ":" + ch.get("code") + ":" + (ch.get("type").equals("daily") ? today() : weekStart().toString());
            if (Boolean.TRUE.equals(ch.get("complete")) && u.challengesPaid.add(key)) {
                u.coins += (Integer) ch.get("reward_coins");
                u.xp += (Integer) ch.get("reward_xp");
            }
        }
        int played = 0;
        for (int i = 0; i < 7; i++) {
            if (u.playedDays.contains(weekStart().plusDays(i).toString())) {
                played++;
            }
        }
        for (int[] goal : STREAK_GOALS) {
            if (played >= goal[0] && u.challengesPaid.add("streak:" + goal[0] + ":" + weekStart())) {
                u.coins += goal[1];
            }
        }
    }

    private static List<Map<String, Object>> challengeList(User u) {
        int playedToday = u.dayGames.getOrDefault(today(), 0);
        int wonToday = u.dayWins.getOrDefault(today(), 0);
        int wonWeek = weekCount(u.dayWins);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(challenge("daily", "daily-play-3", Math.min(playedToday, 3), 3, 300, 50, endOfDay() - now(),
                "Play 3 online games", "Jouez 3 parties en ligne", "العب 3 مباريات عبر الإنترنت"));
        out.add(challenge("daily", "daily-win-1", Math.min(wonToday, 1), 1, 200, 50, endOfDay() - now(),
                "Win an online game", "Gagnez une partie en ligne", "اربح مباراة عبر الإنترنت"));
        out.add(challenge("weekly", "weekly-win-10", Math.min(wonWeek, 10), 10, 2000, 300, endOfWeek() - now(),
                "Win 10 online games this week", "Gagnez 10 parties en ligne cette semaine", "اربح 10 مباريات عبر الإنترنت هذا الأسبوع"));
        return out;
    }

    private static Map<String, Object> challenge(String type, String code, int progress, int required, int coins, int xp, long timeLeft,
                                                 String eng, String frn, String arb) {
        return obj("type", type, "code", code, "progress", progress, "required", required, "complete", progress >= required,
                "reward_coins", coins, "reward_xp", xp, "time_left", timeLeft,
                "description", obj("eng", eng, "frn", frn, "arb", arb));
    }

    private static List<Object> challenges(User u) {
        return new ArrayList<>(challengeList(u));
    }

    /**
     * Months the championships have moved on beyond the clock: a run that lets a month pass sets
     * it, so those who entered next month's championship play in the current one.
     */
    static volatile int monthsPassed;

    static String currentChampionshipId() {
        return championshipId(0);
    }

    static String nextChampionshipId() {
        return championshipId(1);
    }

    /** A month's championship id, months from this one. */
    static String championshipId(int months) {
        ZonedDateTime month = ZonedDateTime.now(ZoneOffset.UTC).plusMonths(months + monthsPassed);
        return "c" + month.getYear() + String.format("%02d", month.getMonthValue());
    }

    private static Map<String, Object> names(LocalDate month) {
        return obj("eng", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " Championship",
                "frn", "Championnat de " + month.getMonth().getDisplayName(TextStyle.FULL, Locale.FRENCH),
                "arb", "بطولة " + month.getMonth().getDisplayName(TextStyle.FULL, new Locale("ar")));
    }

    /**
     * championship.Championship: this month's (months 0), last month's (-1, over) or next month's
     * (1, entry open), with the users who entered it.
     */
    private static Map<String, Object> championship(Store st, User u, int months) {
        String id = championshipId(months);
        LocalDate first = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(months + monthsPassed);
        String month = first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<Object> stages = new ArrayList<>();
        for (int week = 0; week < 4; week++) {
            stages.add(first.plusWeeks(week).plusDays(5).atStartOfDay(ZoneOffset.UTC).plusHours(18).toEpochSecond());
        }
        List<User> entered = new ArrayList<>();
        for (User o : st.users.values()) {
            if (o.championships.contains(id)) {
                entered.add(o);
            }
        }
        entered.sort(Comparator.comparingInt((User o) -> -o.championshipScores.getOrDefault(id, new int[3])[0]).thenComparingInt(o -> o.id));
        List<Object> board = new ArrayList<>();
        for (int i = 0; i < entered.size(); i++) {
            // championship.LeaderboardEntry reads the score fields beside id, name and rank.
            int[] s = entered.get(i).championshipScores.getOrDefault(id, new int[3]);
            board.add(obj("id", entered.get(i).id, "name", entered.get(i).username, "rank", i + 1,
                    "rank_points", s[0], "game_points", s[1], "rounds_won", s[2]));
        }
        int[] score = u.championshipScores.getOrDefault(id, new int[3]);
        boolean in = u.championships.contains(id);
        return obj("id", id, "name", names(first), "month", month, "status", months < 0 ? "finished" : months > 0 ? "pending" : "active",
                "game_mode", 21, "game_live", false,
                "rewards", obj("1st", 100000, "1st-rp", 500, "2nd-5th", 25000, "2nd-5th-rp", 200,
                        "6th-25th", 5000, "6th-25th-rp", 50, "completion-bonus", 1000),
                "requirements", obj("coins", ENTRY_COINS, "xp", 0),
                "game_stages", stages, "leaderboard", board,
                "user", obj("status", in ? "active" : "inactive",
                        "score", in ? obj("rank_points", score[0], "game_points", score[1], "rounds_won", score[2]) : null));
    }

    /** championship.ChampionshipSchedule: next month's, open for entry this month. */
    private static Map<String, Object> schedule(User u) {
        String id = nextChampionshipId();
        LocalDate first = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(monthsPassed);
        LocalDate nextFirst = first.plusMonths(1);
        String month = nextFirst.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        boolean in = u.championships.contains(id);
        return obj("id", id, "name", names(nextFirst), "month", month, "status", "entry-open",
                "entry_starts_at", first.atStartOfDay(ZoneOffset.UTC).toEpochSecond(),
                "entry_ends_at", nextFirst.minusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond(),
                "game_starts_at", nextFirst.plusDays(5).atStartOfDay(ZoneOffset.UTC).plusHours(18).toEpochSecond(),
                "user", obj("status", in ? "active" : "inactive", "waiting", in));
    }

    private static int score(User u, String type) {
        switch (type) {
            case "xp":
                return u.xp;
            case "win":
                return u.online.gameWin;
            case "rp":
                return u.rp;
            default:
                throw fail(404);
        }
    }

    private static Map<String, Object> playerScore(User u, int score, int rank) {
        return obj("id", u.id, "name", u.username, "score", score, "rank", rank, "xp", u.xp, "tier", u.tier,
                "avatar", u.avatar, "online_stats", u.online.view());
    }

    /** app.leaderboard2.Leaderboard: {total, score (the caller's), scores}. */
    private static Map<String, Object> board(Store st, User me, String type, int page, int around, boolean friends) {
        score(me, type);
        List<User> all = new ArrayList<>();
        for (User o : st.users.values()) {
            if (!friends || o == me || me.friends.contains(o.id)) {
                all.add(o);
            }
        }
        all.sort(Comparator.comparingInt((User o) -> -score(o, type)).thenComparingInt(o -> o.id));
        Map<String, Object> own = null;
        int aroundIndex = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == me) {
                own = playerScore(me, score(me, type), i + 1);
            }
            if (all.get(i).id == around) {
                aroundIndex = i;
            }
        }
        if (around != 0 && aroundIndex < 0) {
            throw fail(404);
        }
        int from = friends ? 0 : (aroundIndex >= 0 ? aroundIndex / PAGE : page) * PAGE;
        int to = friends ? all.size() : Math.min(all.size(), from + PAGE);
        List<Object> scores = new ArrayList<>();
        for (int i = from; i < to; i++) {
            scores.add(playerScore(all.get(i), score(all.get(i), type), i + 1));
        }
        return obj("total", all.size(), "score", own == null ? Json.NULL : own, "scores", scores);
    }

    /** app.leaderboard2.Tournament: RP earned this week. */
    private static Map<String, Object> weekly(Store st, User me, boolean friends) {
        List<User> all = new ArrayList<>();
        for (User o : st.users.values()) {
            if (!friends || o == me || me.friends.contains(o.id)) {
                all.add(o);
            }
        }
        all.sort(Comparator.comparingInt((User o) -> -(o.rp - o.rpWeekStart)).thenComparingInt(o -> o.id));
        List<Object> scores = new ArrayList<>();
        Map<String, Object> own = null;
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> ps = playerScore(all.get(i), all.get(i).rp - all.get(i).rpWeekStart, i + 1);
            if (i < PAGE) {
                scores.add(ps);
            }
            if (all.get(i) == me) {
                own = ps;
            }
        }
        return obj("time_left", endOfWeek() - now(),
                "rewards", list(obj("xp", 5000, "coins", 50000), obj("xp", 2500, "coins", 25000), obj("xp", 1000, "coins", 10000)),
                "score", own == null ? Json.NULL : own, "scores", scores);
    }

    /** Websocket opens and closes: online state for friends. */
    static final class Sockets implements Push.Listener {
        private final StandInServer s;

        Sockets(StandInServer s) {
            this.s = s;
        }

        @Override
        public boolean opened(WebSocket socket, String token) {
            Object old;
            synchronized (s.store) {
                User u = s.store.tokens.get(token);
                if (u == null) {
                    return false;
                }
                old = u.socket;
                boolean was = u.online();
                u.socket = socket;
                if (was != u.online()) {
                    presence(s.store, u);
                }
            }
            if (old != null && old != socket) {
                Push.close(old);
            }
            return true;
        }

        @Override
        public void closed(WebSocket socket) {
            synchronized (s.store) {
                for (User u : s.store.users.values()) {
                    if (u.socket == socket) {
                        u.socket = null;
                        presence(s.store, u);
                    }
                }
            }
        }
    }
}
