package app.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * MainMenu records the page left by its name and back navigation rebuilds it through
 * ScreenFactory, so every page the factory makes must carry a name that makes the same page again.
 */
public class ScreenFactoryTest {
    private static final String[] NAMES = {"tutorial", "home", "multiplayer", "multiplayer-create",
            "multiplayer-quick-join", "multiplayer-filters", "championship", "store", "store-avatars",
            "store-movies", "store-talsaren", "store-memes", "store-backgrounds", "store-cards", "profile",
            "profile-home", "profile-chart", "profile-items", "profile-achievements", "profile-championship",
            "offline", "offline-solo", "offline-lan", "rp-booster", "subscription", "subscription-management"};

    @Test
    public void everyPageItsNameMakesCarriesANameThatMakesItAgain() {
        for (String name : NAMES) {
            MenuPage page = ScreenFactory.createScreen(name);
            assertNotNull(name, page);
            MenuPage again = ScreenFactory.createScreen(page.getScreenName());
            assertNotNull(name + " -> " + page.getScreenName(), again);
            assertEquals(name, page.getClass(), again.getClass());
            assertEquals(name, page.getScreenName(), again.getScreenName());
        }
        assertNull(ScreenFactory.createScreen("no-such-page"));
    }
}
