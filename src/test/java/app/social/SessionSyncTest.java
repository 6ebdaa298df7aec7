package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.GameApp;
import device.Phone;
import server.StandInServer;

/** Session updates reach the server, one device at a time, forced update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SessionSyncTest {
    @After
    public void stop() {
        StandInServer.minVersion = 600;
        StandInServer.stop();
    }

    @Test
    public void secondDeviceTakesTheSessionAndAnOldClientIsAskedToUpdate() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        SessionUpdater sync = GameApp.getSessionManager().getSessionSync();
        // The session update's WS-Address and the client's default wss port lead to the websocket.
        assertTrue(phone.waitUntil(sync::hasPending, 600));
        // A second phone on this account is told the session is in use here, then takes it.
        assertEquals(409, phone.otherDevice(false));
        assertEquals(200, phone.otherDevice(true));
        // This phone's socket is closed and its next session update is refused.
        assertTrue(phone.waitUntil(sync::isDuplicateSession, 1000));
        assertFalse(sync.hasPending());
        assertTrue(phone.tap("new-game-offline-title"));
        assertTrue(phone.waitFor("start-playing", 60));
        assertTrue(phone.tap("start-playing"));
        assertTrue(phone.describe(), phone.waitFor("duplication-session-error", 60));
        // "Play here" takes the session back: the websocket opens again and the other phone is refused.
        assertTrue(phone.tap("duplicate-session-proceed"));
        assertTrue(phone.waitUntil(() -> sync.hasPending() && !sync.isDuplicateSession(), 1000));
        assertEquals(409, phone.otherDevice(false));
        // The server now wants a newer client: quick join is answered 426 and the prompt shows.
        StandInServer.minVersion = 601;
        phone.back();
        assertTrue(phone.waitFor("quick-join-button", 60));
        assertTrue(phone.tap("quick-join-button"));
        assertTrue(phone.waitFor("quick-join-button", 60));
        assertTrue(phone.tap("quick-join-button"));
        assertTrue(phone.describe(), phone.waitFor("update-required", 300));
        phone.frames(30); // the prompt finishes opening
        assertTrue(phone.tap("update"));
        assertEquals("market://details?id=" + phone.activity.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
