package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.GameBase;
import app.menu2.MainMenu;
import device.Phone;
import server.StandInServer;

/** Each side-bar and top-bar button opens its page or panel; back returns home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class HomeNavigationTest {
    private Phone phone;

    @After
    public void stop() {
        StandInServer.stop();
    }

    private MainMenu menu() {
        return (MainMenu) ((GameBase) phone.activity.getApplicationListener()).getScreen();
    }

    private String page() {
        return menu().getCurrentScreen().getClass().getSimpleName();
    }

    /** Presses the n-th button of a class; the page opens; back (the key, or the page's own button) returns home. */
    private void opensAndReturns(String button, int n, String page, String back) throws Exception {
        assertTrue(button, phone.tap(phone.findClass(button, n)));
        assertTrue(phone.describe(), phone.waitUntil(() -> page().equals(page), 60));
        if (back == null) phone.back(); else assertTrue(phone.tap(back));
        assertTrue(phone.describe(), phone.waitUntil(() -> page().equals("HomeScreen"), 60));
    }

    @Test
    public void sideAndTopBarButtonsOpenTheirPagesAndBackReturnsHome() throws Exception {
        StandInServer.start();
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        assertEquals("HomeScreen", page());
        phone.frames(60);
        // Side bar, top to bottom: championship, multiplayer, offline menu, store (then home).
        opensAndReturns("LiveBadgeActor", 0, "ChampionshipScreen", null);
        opensAndReturns("NavButton", 0, "MultiplayerScreen", null);
        opensAndReturns("NavButton", 1, "MenuScreen", null);
        opensAndReturns("NavButton", 2, "StoreScreen", null);
        // On the store page its own button is the labelled one; the last is home.
        assertTrue(phone.tap(phone.findClass("NavButton", 2)));
        assertTrue(phone.waitUntil(() -> page().equals("StoreScreen"), 60));
        assertTrue(phone.tap(phone.findClass("NavButton", 3)));
        assertTrue(phone.waitUntil(() -> page().equals("HomeScreen"), 60));
        // Top bar: subscription, booster, profile pages; the coins bar opens the coin store.
        opensAndReturns("SubscribeBanner", 0, "SubscriptionScreen", null);
        opensAndReturns("BoosterTimer", 0, "BoosterPage", null);
        opensAndReturns("HomeProfileButton", 0, "ProfilePage", null);
        assertTrue(phone.tap(phone.findClass("CoinsBar", 0)));
        assertTrue(phone.describe(), phone.waitFor("purchasable-store-title", 60));
        assertTrue(phone.tap("back"));
        assertTrue(phone.describe(), phone.waitUntil(() -> menu().isInputAllowed(), 60));
        phone.frames(30);
        // The side menu slides in; a tap beside it closes it.
        assertTrue(phone.tap(phone.findClass("SideListPanel", 0)));
        assertTrue(phone.describe(), phone.waitFor("settings-title", 60));
        assertTrue(phone.tap("quick-join-button"));
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.find("settings-title") == null, 60));
        // Friends need an account: a guest is asked to sign in.
        assertTrue(phone.tap(phone.findClass("FriendsButton", 0)));
        assertTrue(phone.describe(), phone.waitFor("friends-must-sign-in", 60));
        assertTrue(phone.tap("quick-join-button"));
        assertTrue(phone.waitUntil(() -> menu().isInputAllowed(), 60));
        // Back on the home page leaves the app.
        phone.back();
        assertTrue(phone.waitUntil(() -> phone.activity.isFinishing(), 10));
    }
}
