/*
 * Runs a private chat end to end on a landscape Robolectric phone. After the phone registers, a
 * second client, bob, posts a message to the new player. The test then opens bob's conversation
 * from the friends panel, sends a reply, reads the conversation back through bob's client, and
 * expects a later message from bob to show up on the phone.
 */
package chat;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** Private chat with bob, a second client of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ChatJobTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void conversationListOpenSendAndReceive() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        phone.register("alice7", "secret123");
        // Read after register, since bob addresses his messages by this id.
        int alice = app.GameApp.getSessionManager().getProfile().getId();
        SecondClient bob = new SecondClient("bob");
        bob.call("POST", "/multiplayer/chat/send", "{\"id\":" + alice + ",\"message\":\"hello alice\"}");

        phone.tapClass("FriendsButton", 0);
        phone.frames(60); // the panel slides in
        phone.tap("chat-title");
        assertTrue(phone.describe(), phone.waitFor("bob", 100));
        phone.tap("bob");
        assertTrue(phone.describe(), phone.waitFor("hello alice", 100));
        phone.fill("ArTextField", 0, "  \n"); // blank: not sent
        phone.fill("ArTextField", 0, "hi bob\n");
        assertTrue(phone.describe(), phone.waitFor("hi bob", 100));
        String seen = bob.call("GET", "/multiplayer/chat/list/" + alice, null);
        // Splitting on the message key yields one piece more than there are messages, so three
        // pieces means only the greeting and the reply, with the blank input never sent.
        assertTrue(seen, seen.contains("\"hi bob\"") && seen.split("\"message\"").length == 3);

        bob.call("POST", "/multiplayer/chat/send", "{\"id\":" + alice + ",\"message\":\"how are you\"}");
        assertTrue(phone.describe(), phone.waitFor("how are you", 600));
    }
}
