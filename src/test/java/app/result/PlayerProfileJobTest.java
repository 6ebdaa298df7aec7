package app.result;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** Job 20: another player's profile popup, opened from a friend's picture. */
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
        phone.tapClass("FriendsButton", 0);
        phone.frames(60); // the panel slides in
        phone.tap("requests-title");
        assertTrue(phone.describe(), phone.waitFor("bob", 100));
        phone.tapClass("IconButton", 1);
        phone.tap("friends-title");
        assertTrue(phone.describe(), phone.waitFor("bob", 100));
        phone.tapClass("PreviewAvatar", 0);
        assertTrue(phone.describe(), phone.waitFor("compare", 100));
        Actor popup = phone.findClass("ResultPopup", 0);
        assertTrue(phone.describe(), popup != null && shows((Group) popup, "bob") && shows((Group) popup, "profile-games-played"));
    }

    private static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }
}
