/*
 * Drives the app on a Robolectric phone against StandInServer through inviting people to a table
 * and taking up invites. Every test starts the server, boots the phone and registers alice7. The
 * first test opens a password table, invites friend bob, shares the link, and unlocks the table
 * only once the profile's tier is golden. The second test rejects an invite and then joins bob's
 * table through an invite link. Server state is read back through other clients' HTTP calls, not
 * only from the screen.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.badlogic.gdx.utils.JsonValue;

import app.GameApp;
import device.OtherPlayer;
import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** Jobs 14 and 15: inviting people to one's table, and taking up an invite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class InviteJobsTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // The invite lists and friend calls below are keyed to the name registered here.
        phone = new Phone().boot(true);
        phone.register("alice7", "secret123");
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /** The first table the lobby lists, as another player sees it. */
    private JsonValue listed() throws Exception {
        // Looker is a fresh player, so the answer is what the lobby shows to others; index 0 is
        // the test's own table.
        return new OtherPlayer("Looker").call("GET", "/multiplayer/lobby/games", null).get(0);
    }

    @Test
    public void invitesAFriendSharesTheLinkAndUnlocksOnlyWhenGolden() throws Exception {
        SecondClient bob = new SecondClient("bob");
        bob.online();
        // Friendship is added from both sides: once with the app's own token and once from bob
        // back to alice7.
        SecondClient.call("POST", "/friend/add", GameApp.getSessionManager().getAuthToken(), "{\"username\":\"bob\"}");
        bob.call("POST", "/friend/add", "{\"username\":\"alice7\"}");
        phone.back();
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 100));
        phone.frames(60);
        phone.tapActor(phone.findKind("NavButton", 0));
        assertTrue(phone.describe(), phone.waitFor("search-table-button", 100));
        phone.tap("new-game-offline-title");
        assertTrue(phone.describe(), phone.waitFor("password", 100));
        phone.tap("password");
        phone.frames(100);
        // The password typed here is why the table is listed with a nonzero password until it is
        // unlocked.
        phone.type("club7");
        phone.tapActor(phone.findKind("CheckMarkWidget", 0));
        phone.frames(30);
        phone.tap("start-playing");
        // The test waits until the table screen shows the invite panel with bob listed as a
        // friend.
        assertTrue(phone.describe(), phone.waitFor("available", 600) && phone.find("bob") != null);

        // The invite label sits two levels below the row's button, so the test taps the
        // grandparent to press it.
        assertTrue(phone.tap(phone.find("invite").getParent().getParent()));
        assertTrue(phone.describe(), phone.waitFor("invited", 60));
        // Bob's invite list naming alice7 proves the invite reached the server, not just the label
        // change.
        assertTrue(bob.call("GET", "/multiplayer/game/invite/list", null), bob.call("GET", "/multiplayer/game/invite/list", null).contains("\"alice7\""));

        phone.tap("send-invite-link");
        phone.frames(60);
        // Sharing starts a chooser, and the ACTION_SEND intent is wrapped in its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String id = listed().getString("id");
        // The shared link ends with the id of the listed table, so it points at this table.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/invite/" + id));

        // Not golden: the subscription popup, and the table keeps its password.
        phone.tap("tap-to-unlock-game");
        assertTrue(phone.describe(), phone.waitFor("subscription-premium-feature", 60));
        // With no golden tier the table is still listed with a password.
        assertTrue(listed().getLong("password") != 0);
        // The popup must close before tap-to-unlock-game can be tapped again.
        assertTrue(phone.waitUntil(() -> phone.find("subscription-premium-feature") == null, 1000));
        StandInServer.setTier("alice7", "golden");
        // The tier change only counts once the app's profile shows it, so the test waits for that
        // before tapping again.
        assertTrue(phone.waitUntil(() -> "golden".equals(GameApp.getSessionManager().getProfile().getTier()), 200));
        assertTrue(phone.describe(), phone.tap("tap-to-unlock-game") && phone.find("subscription-premium-feature") == null);
        assertTrue(phone.describe(), phone.waitFor("unlocked-game", 100));
        // A password of 0 in the lobby listing means the table was unlocked on the server.
        assertEquals(0, listed().getLong("password"));
    }

    @Test
    public void refusesAnInviteThenTakesOneUpByItsLink() throws Exception {
        phone.back();
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 100));
        // An unknown code: the server answers 404, the code's own message.
        phone.openLink("https://app.cardgame.example/invite/NOPE42");
        // The phone shows the expired-invite message for the 404 answer.
        assertTrue(phone.describe(), phone.waitFor("expired-game-invite", 100));
        phone.tap("okay");
        phone.frames(30);
        SecondClient bob = new SecondClient("bob");
        // Bob creates a mode-11 table, and the session update marks that table as bob's current
        // game, which the invites below refer to.
        String id = new com.badlogic.gdx.utils.JsonReader().parse(bob.call("POST", "/multiplayer/game/create", "{\"mode\":11,\"rank\":0,\"time\":10}")).getString("id");
        bob.call("POST", "/multiplayer/session/update", "{\"game\":\"" + id + "\"}");
        // The invite path ends with alice7's profile id, which picks who is invited.
        String invite = "/multiplayer/game/invite/create/" + GameApp.getSessionManager().getProfile().getId();
        bob.call("POST", invite, null);
        // The websocket's game_invites: a toast on the main menu.
        assertTrue(phone.describe(), phone.waitFor("Black Masry 31 - Unranked", 100));
        phone.tapClass("FriendsButton", 0);
        phone.frames(60);
        phone.tap("invites-title");
        assertTrue(phone.describe(), phone.waitFor("bola-invitebob", 100));
        // Rejecting uses the invite's own row, whose label contains the inviter's name.
        phone.tap("reject-bola-invite");
        assertTrue(phone.describe(), phone.waitFor("invites-list-empty", 60));
        phone.frames(30);
        // After the reject the server's list for alice7 is empty, so rejecting is done on the
        // server too.
        assertEquals("[]", SecondClient.call("GET", "/multiplayer/game/invite/list", GameApp.getSessionManager().getAuthToken(), null));

        bob.call("POST", invite, null);
        // Invite create with id 0 answers with a shareable link, and opening it on the phone joins
        // bob's table.
        phone.openLink(new com.badlogic.gdx.utils.JsonReader().parse(bob.call("POST", "/multiplayer/game/invite/create/0", null)).getString("link"));
        assertTrue(phone.describe(), phone.waitFor("round 0", 600) && phone.waitFor("alice7", 100));
        // The server's lobby entry for the table lists alice7, so the join was made on the server
        // and not only shown.
        assertTrue(bob.call("GET", "/multiplayer/lobby/game/" + id, null).contains("\"alice7\""));
    }
}
