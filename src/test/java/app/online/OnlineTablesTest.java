/*
 * Runs the whole app in Robolectric against a local server that is started before each test and
 * stopped after it. OtherPlayer clients create tables, sit, leave and query the lobby, while Phone
 * taps, types and runs frames on the app. Most tests seed tables before boot() so the lobby's
 * first load already lists them. Phone finds actors either by visible text or by kind, and frame
 * counts act as timeouts for waits. session() casts the current screen, so it is only valid while
 * a game screen is showing.
 */
package app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.JsonValue;

import app.core2.BaseScreenApplication;
import app.room.RoomInfo;
import device.OtherPlayer;
import device.Phone;
import game.screen.BaseGameScreen;

/** Jobs 5 to 10: the online tables, against the server stand-in and its table host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class OnlineTablesTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    private void boot() throws Exception {
        // Waits up to 600 frames for the home page, then runs 150 more so it settles before any
        // tap.
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        phone.frames(150);
    }

    private void lobby() throws Exception {
        // The first NavButton on the home page opens the lobby; its search button shows that the
        // lobby has loaded.
        phone.tapActor(phone.findKind("NavButton", 0));
        assertTrue(phone.describe(), phone.waitFor("search-table-button", 100));
        phone.frames(60);
    }

    /** Taps what shows target, then runs frames until an actor shows (or is of the kind) then. */
    private void tapAndWait(String target, String then, int frames) throws Exception {
        assertTrue(phone.describe(), phone.tap(target));
        // Runs one frame at a time and stops as soon as the target appears, matched either by its
        // text or by its kind.
        for (int i = 0; i < frames && phone.find(then) == null && phone.findKind(then, 0) == null; i++) phone.frames(1);
        assertTrue(phone.describe(), phone.find(then) != null || phone.findKind(then, 0) != null);
    }

    private String me() {
        // The profile username is the label the app gives the user's own seat.
        return ((app.core.GameBase) Gdx.app.getApplicationListener()).getPrefs().getProfile().getUsername();
    }

    private game2.GameSession session() {
        // The cast chain throws unless a game screen is current.
        return (game2.GameSession) ((BaseGameScreen) ((BaseScreenApplication) Gdx.app.getApplicationListener()).getScreen()).getSession();
    }

    @Test
    public void lobbyListsFiltersSearchesAndRefreshes() throws Exception {
        // Seeds one open table and one table locked with a password.
        new OtherPlayer("Layla").create(11, 10, null);
        new OtherPlayer("Omar").create(23, 5, "secret");
        boot();
        lobby();
        assertTrue(phone.describe(), phone.find("Layla") != null && phone.find("Omar") != null);
        tapAndWait("search-table-button", "TextField", 60);
        phone.tapActor(phone.findKind("TextField", 0));
        // "om" matches a name starting with a capital O, so the search ignores case.
        phone.type("om");
        phone.frames(30);
        assertTrue(phone.describe(), phone.find("Omar") != null && phone.find("Layla") == null);
        // The text becomes "omx", which no table name contains.
        phone.type("x");
        assertTrue(phone.describe(), phone.waitFor("no-games-found", 30));
        phone.tap("search-table-button");
        tapAndWait("filter-button", "filter-locked-tables", 60);
        // With this filter on, the locked table drops out after apply.
        phone.tap("filter-locked-tables");
        tapAndWait("apply", "Layla", 100);
        assertNull(phone.describe(), phone.find("Omar"));
        // A table created after the list has loaded stays hidden until the list is refreshed by
        // tapping its content.
        new OtherPlayer("Nadia").create(12, 10, null);
        phone.frames(30);
        assertNull(phone.find("Nadia"));
        phone.tapActor(phone.findKind("content", 0));
        assertTrue(phone.describe(), phone.waitFor("Nadia", 100));
    }

    @Test
    public void joinsALockedTableWithItsPassword() throws Exception {
        OtherPlayer omar = new OtherPlayer("Omar");
        JsonValue table = omar.create(23, 5, "secret");
        // The creator takes a seat so that the table is waiting for players.
        omar.sit(table.getString("id"), table.getString("server"));
        boot();
        lobby();
        tapAndWait("Omar", "join-game", 60);
        // The wrong password comes first, so the lobby's error and its stay on the join page are
        // checked before the real join.
        for (String password : new String[] {"wrong", "secret"}) {
            phone.frames(200);
            tapAndWait("join-game", "TextField", 60);
            // A person takes longer than the join button's 650 ms double-tap guard to type.
            phone.frames(200);
            phone.type(password);
            // The check mark confirms the typed password.
            phone.tapActor(phone.findKind("CheckMarkWidget", 0));
            // The wrong one: the lobby says so and stays.
            assertTrue(phone.describe(), password.equals("secret") || phone.waitFor("exit-error-reason-1", 30));
        }
        assertTrue(phone.describe(), phone.waitFor("round 0", 300) && phone.waitFor("Omar", 60) && phone.find(me()) != null);
        JsonValue players = omar.call("GET", "/multiplayer/lobby/game/" + table.getString("id"), null).get("players");
        // The user lands in seat 2, opposite the creator, just as TableSeatingTest's second joiner
        // does.
        assertEquals(me(), players.get(2).getString("username"));
    }

    @Test
    public void createsALockedTableThatTheLobbyLists() throws Exception {
        boot();
        lobby();
        tapAndWait("new-game-offline-title", "start-playing", 60);
        // A guest may not open a ranked table.
        phone.tapActor(phone.findKind("rankPicker/ContextGroup", 1));
        tapAndWait("start-playing", "rank-must-sign-in", 30);
        // A tap near the corner closes the sign-in message before the unranked option is picked.
        phone.tapAt(20, 20);
        phone.frames(30);
        phone.tapActor(phone.findKind("rankPicker/ContextGroup", 0));
        tapAndWait("password", "TextField", 60);
        phone.frames(100);
        phone.type("club7");
        phone.tapActor(phone.findKind("CheckMarkWidget", 0));
        phone.frames(30);
        tapAndWait("start-playing", "round 0", 300);
        assertTrue(phone.describe(), phone.waitFor(me(), 100));
        // A separate client reads the server's list, so the check does not depend on what the app
        // displays.
        JsonValue list = new OtherPlayer("Looker").call("GET", "/multiplayer/lobby/games", null);
        assertEquals(1, list.size);
        assertEquals(me(), list.get(0).getString("name"));
        assertEquals(0, list.get(0).getInt("rank"));
        // The server holds the password's hash, the same value RoomInfo computes.
        assertEquals(RoomInfo.hashPassword("club7"), list.get(0).getLong("password"));
        assertEquals(me(), list.get(0).get("players").get(0).getString("username"));
    }

    @Test
    public void quickJoinFindsAWaitingTable() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        JsonValue table = layla.create(11, 10, null);
        layla.sit(table.getString("id"), table.getString("server"));
        boot();
        // The first tap opens the time filter panel, and the second starts the search.
        tapAndWait("quick-join-button", "timeFilterPanel", 60);
        tapAndWait("quick-join-button", "Layla", 600);
        assertTrue(phone.describe(), phone.waitFor(me(), 60) && phone.waitFor("voting-start-with-bots", 60));
    }

    @Test
    public void quickJoinMakesATableWhenNoneWaits() throws Exception {
        boot();
        tapAndWait("quick-join-button", "timeFilterPanel", 60);
        // About ten seconds of asking, then the quick join screen opens a table of its own.
        tapAndWait("quick-join-button", "round 0", 3000);
        JsonValue list = new OtherPlayer("Looker").call("GET", "/multiplayer/lobby/games", null);
        assertEquals(me(), list.get(0).get("players").get(0).getString("username"));
    }

    @Test
    public void spectatesAGameUnderWay() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        OtherPlayer karim = new OtherPlayer("Karim");
        JsonValue table = layla.create(11, 10, null);
        layla.sit(table.getString("id"), table.getString("server"));
        karim.sit(table.getString("id"), table.getString("server"));
        boot();
        // Both voted to start with bots; leaving hands their seats to bots as well.
        layla.leave();
        karim.leave();
        lobby();
        tapAndWait("Layla", "spectate", 60);
        // A bot's name appearing shows that the game view loaded with the empty seats filled.
        tapAndWait("spectate", "Bot 1", 300);
        phone.frames(100);
        // A spectator has no seat label of their own and no hand row.
        assertTrue(phone.describe(), phone.find(me()) == null && phone.findKind("CardRow", 0) == null);
        JsonValue room = new OtherPlayer("Looker").call("GET", "/multiplayer/lobby/game/" + table.getString("id"), null);
        // The server counts the app as exactly one spectator.
        assertEquals(1, room.getInt("spectators"));
    }

    /** The cards left in the player's hand. */
    private Actor[] hand() {
        // Only visible CardActor children count; with no CardRow the hand is empty rather than
        // null.
        Group row = (Group) phone.findKind("CardRow", 0);
        return row == null ? new Actor[0] : java.util.Arrays.stream(row.getChildren().toArray(Actor.class))
                .filter(a -> a instanceof app.game.cards.CardActor && a.isVisible()).toArray(Actor[]::new);
    }

    /** Taps the part of a card in the hand's fan that no other card covers. */
    private void tapCard(Actor card) throws Exception {
        // Starts 10 units in from the card's right edge at 60% of its height and steps left by 10
        // until the stage hit lands on this card or its child. If no point qualifies, nothing is
        // tapped.
        for (float x = card.getWidth() - 10; x > 0; x -= 10) {
            Vector2 point = card.localToStageCoordinates(new Vector2(x, card.getHeight() * 0.6f));
            Actor hit = card.getStage().hit(point.x, point.y, true);
            if (hit != null && (hit == card || hit.isDescendantOf(card))) {
                // Converts the point in place to screen coordinates, which flips y, before the
                // tap.
                card.getStage().stageToScreenCoordinates(point);
                phone.tapAt((int) point.x, (int) point.y);
                return;
            }
        }
    }

    @Test
    public void playsAHandOnline() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        JsonValue table = layla.create(11, 5, null);
        layla.sit(table.getString("id"), table.getString("server"));
        boot();
        lobby();
        tapAndWait("Layla", "join-game", 60);
        tapAndWait("join-game", "voting-start-with-bots", 300);
        phone.frames(100);
        // Voting yes starts the game, and the second bot's name shows that the empty seats were
        // filled.
        tapAndWait("yes", "Bot 2", 600);
        layla.leave();
        int calls = 0, played = 0;
        boolean expired = false;
        // The loop is limited by wall-clock time, 150 seconds, rather than by frames.
        long end = System.currentTimeMillis() + 150_000;
        while (session().getRoundSummaries().size == 0 && System.currentTimeMillis() < end) {
            phone.frames(5);
            // Answers whichever bidding popup is showing, so the round moves past the calls.
            for (String call : new String[] {"caller-call", "caller-confirm"}) {
                if (phone.find(call) != null && phone.tap(call)) calls++;
            }
            if (!session().isMyTurnToLead()) continue;
            int cards = hand().length;
            if (!expired) {
                // The turn timer runs out; the table plays for the player.
                for (int i = 0; i < 20 && hand().length == cards; i++) phone.frames(100);
                expired = hand().length < cards;
                continue;
            }
            // Cards are tried in order until the turn passes; a refused card leaves the turn
            // unchanged, so the next one is tried.
            for (Actor card : hand()) {
                if (session().isMyTurnToLead()) tapCard(card);
            }
            // Counts only turns that the user's own taps ended.
            if (!session().isMyTurnToLead()) played++;
        }
        // The round's result: every seat's score moved by the points the table sent.
        assertEquals(phone.describe(), 1, session().getRoundSummaries().size);
        int moved = 0;
        // Adds up the absolute scores of all four seats, so any change in either direction counts.
        for (int i = 0; i < 4; i++) moved += Math.abs(session().getPlayer(i).getScore());
        assertTrue(moved > 0);
        // The round must have seen calls, a card played by the user's own tap and a turn the timer
        // played.
        assertTrue("calls " + calls + " played " + played, calls > 0 && played > 0 && expired);
    }
}
