/*
 * Drives the friends panel from a guest to a registered player, with three second clients acting
 * as the other players. A guest is first told to sign in. After registering, two incoming requests
 * are refused and accepted, a request is sent by name, and an unknown name is rejected. Each
 * outcome is then read back from the server through the other clients. Last, one client creates a
 * table and invites the player, and the invites and friends tabs are checked.
 */
package app.social2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** The friends panel; the other players are second clients of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class FriendsJobTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void guestSignsInThenAcceptsRefusesSendsAndSeesInvite() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        assertTrue(phone.waitFor("quick-join-button", 600));
        phone.frames(60);
        phone.tapClass("FriendsButton", 0);
        // While still a guest, the friends button shows only the sign-in prompt.
        assertTrue(phone.describe(), phone.waitFor("friends-must-sign-in", 30));
        phone.register("alice7", "secret123");
        SecondClient bob = new SecondClient("bob"), carol = new SecondClient("carol"), dave = new SecondClient("dave");
        bob.call("POST", "/friend/add", "{\"username\":\"alice7\"}");
        // Both requests are sent before the panel opens, so the requests tab lists them on first
        // view.
        carol.call("POST", "/friend/add", "{\"username\":\"alice7\"}");

        phone.tapClass("FriendsButton", 0);
        phone.frames(60); // the panel slides in
        phone.tap("requests-title");
        assertTrue(phone.describe(), phone.waitFor("carol", 100) && phone.find("bob") != null);
        // The icon buttons are counted across the whole screen; with both rows shown, index 1 is
        // one row's button and index 0 the other's, as the inline notes say.
        phone.tapClass("IconButton", 1); // bob's row: refuse, accept
        phone.tapClass("IconButton", 0); // carol's row, then confirm
        phone.tap("yes");
        // Once both requests are answered, the empty-requests text shows.
        assertTrue(phone.describe(), phone.waitFor("you-have-no-requests", 60));
        phone.frames(30);
        // The trailing newline submits the field, sending a request to that name.
        phone.fill("TextField", 0, "dave\n");
        phone.frames(60);
        assertNotNull(phone.describe(), phone.findClass("PendingRequestsTab", 0));
        assertTrue(bob.call("GET", "/friend/list", null).contains("\"alice7\""));
        // The refused sender's sent list is empty, while the accepted sender now lists the player
        // as a friend.
        assertTrue(carol.call("GET", "/friend/request/list", null).startsWith("{\"sent\":[]"));
        assertTrue(dave.call("GET", "/friend/request/list", null).contains("\"alice7\""));

        phone.tap("back");
        phone.frames(30);
        // A name the server does not know ends in the not-found popup, closed with okay.
        phone.fill("TextField", 0, "nobody\n");
        assertTrue(phone.describe(), phone.waitFor("add-friend-not-found", 60));
        phone.tap("okay");
        phone.frames(30);

        // Splitting the reply on quotes and taking piece 3 gives the first quoted value;
        // {"id":"t9"} splits into {, id, :, t9, } and yields t9.
        String table = bob.call("POST", "/multiplayer/game/create", "{\"mode\":11}").split("\"")[3];
        bob.call("POST", "/multiplayer/session/update", "{\"game\":\"" + table + "\"}");
        // The invite is addressed to the phone's profile id, read from the session.
        bob.call("POST", "/multiplayer/game/invite/create/" + app.GameApp.getSessionManager().getProfile().getId(), null);
        phone.tap("invites-title");
        assertTrue(phone.describe(), phone.waitFor("accept-bola-invite", 100));
        phone.tap("friends-title");
        // Only the accepted player is in the friends list; the refused one is absent.
        assertTrue(phone.describe(), phone.waitFor("bob", 100) && phone.find("carol") == null);
    }
}
