package app.result;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** Another player's profile popup, opened from a friend's picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PlayerProfileJobTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void friendsPictureOpensHisProfile() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        phone.register("alice7", "secret123");
        new SecondClient("bob").call("POST", "/friend/add", "{\"username\":\"alice7\"}");
        // The request arrives over the websocket and shows at once; accept it there.
        assertTrue(phone.describe(), phone.waitFor("wants-to-add-you-as-a-friend", 200));
        phone.frames(30);
        phone.tapClass("CheckMarkWidget", 0);
        phone.tapClass("FriendsButton", 0);
        phone.frames(60); // the panel slides in
        phone.tap("friends-title");
        assertTrue(phone.describe(), phone.waitFor("bob", 100));
        phone.tapClass("PreviewAvatar", 0);
        assertTrue(phone.describe(), phone.waitFor("compare", 100));
        String screen = phone.describe(); // bob in the friend row and in his profile popup
        assertTrue(screen, phone.findClass("ResultPopup", 0) != null && screen.split("\"bob\"").length == 3);
    }
}
