/*
 * Boots the app and checks that the splash screen shows first, then the main menu's home page with
 * its quick join button, menu and offline game title.
 */
package app.platform;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class StartTest {
    @Test
    public void startShowsSplashThenHomePage() throws Exception {
        Phone phone = new Phone().boot(false);
        // Each assertion passes phone.describe() as its message, so a failure reports what the
        // screen held at that moment.
        assertTrue(phone.describe(), phone.waitFor("splash", 100));
        // The home page of the main menu: the offline game and quick join buttons.
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        // Both lookups must succeed; either one returning null fails the test.
        assertTrue(phone.describe(), phone.find("menu") != null && phone.find("new-game-offline-title") != null);
    }
}
