/*
 * Checks the identity the first start creates against StandInServer: a guest profile with a
 * positive id, an auth token, a name starting with "Guest-" and its coins, shown on the home page
 * and the profile page. bootToGuest starts the server, boots the phone and waits for the profile
 * before any check. A second test writes an unknown token into the app's preferences before
 * booting and expects the session to end up with a different token.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.GameApp;
import device.Phone;
import server.StandInServer;

/** The first start registers a silent guest; its name and coins show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class GuestIdentityTest {
    /**
     * Runs after every test, even a failed one, so the server started in bootToGuest does not
     * outlive the test.
     */
    @After
    public void stop() {
        StandInServer.stop();
    }

    /** Boots against the stand-in; returns the guest's name once the home page shows it. */
    private static String bootToGuest(Phone phone) throws Exception {
        // The server must be running before boot, since the first start registers the guest with
        // it.
        StandInServer.start();
        phone.boot(true);
        ProfileSessionManager session = GameApp.getSessionManager();
        // The && short-circuits, so getProfile() is only read once isProfileReady() is true; the
        // name on screen proves the home page has drawn the profile.
        assertTrue(phone.describe(), phone.waitUntil(() -> session.isProfileReady()
                && phone.find(session.getProfile().getUsername()) != null, 600));
        assertTrue(session.getProfile().isGuest());
        assertTrue(session.getProfile().getId() > 0);
        assertNotNull(session.getAuthToken());
        return session.getProfile().getUsername();
    }

    @Test
    public void firstStartRegistersAGuestWhoseNameAndCoinsShow() throws Exception {
        Phone phone = new Phone();
        String name = bootToGuest(phone);
        assertTrue(name, name.startsWith("Guest-"));
        // "%,d" groups digits in the default locale, so with comma grouping 10000 becomes
        // "10,000", matching how the coins bar prints them.
        String coins = String.format("%,d", GameApp.getSessionManager().getProfile().getCoins());
        // The text's parent must be a CoinsBar, so the same number shown elsewhere on screen does
        // not satisfy the check.
        assertTrue(phone.describe(), phone.waitFor(coins, 300) && phone.find(coins).getParent().getClass().getSimpleName().equals("CoinsBar"));
        // The profile page shows the same guest.
        assertTrue(phone.tap(phone.findClass("HomeProfileButton", 0)));
        assertTrue(phone.describe(), phone.waitFor("profile-home", 60) && phone.find(name) != null);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsGivesANewGuest() throws Exception {
        // commit() writes synchronously, so the token is stored before the phone boots and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pocket-ralvinia-v5", Context.MODE_PRIVATE)
                .edit().putString("token", "stale-token").commit();
        Phone phone = new Phone();
        bootToGuest(phone);
        // The session's token differs from the one written, so the kept token was not reused.
        assertNotEquals("stale-token", GameApp.getSessionManager().getAuthToken());
    }
}
