/*
 * Maps a page name to a new MenuPage instance, and several aliases share one result. Each call
 * builds a fresh page, and unknown names return null. MainMenu.getPreviousScreenOrHome calls it
 * with a saved name, replaces null with "home", and falls back to HomeScreen when the result is
 * null.
 */
package app.menu2;

import app.championship5.ChampionshipScreen;
import app.filters.FiltersScreen;
import app.home.HomeScreen;
import app.multiplayer.MultiplayerCreateScreen;
import ui.profile3.ProfilePage;
import app.meltelio.MelteLioScreen;
import app.subscription.SubscriptionScreen;
import app.tutorial.TutorialScreen;
import menu.popups.MenuScreen;
import multiplayer.lobby.MultiplayerScreen;
import ui.booster.BoosterPage;
import ui.store3.StoreScreen;

public final class ScreenFactory {
    public static MenuPage createScreen(
        String name
    ) {
        // A null name throws NullPointerException, because Java's switch on a String dereferences
        // it.
        switch (name) {
            case "tutorial": {
                return new TutorialScreen();
            }
            case "home": {
                return new HomeScreen();
            }
            case "multiplayer": {
                return new MultiplayerScreen();
            }
            case "multiplayer-create": {
                return new MultiplayerCreateScreen();
            }
            case "multiplayer-quick-join": {
                return new MelteLioScreen();
            }
            case "multiplayer-filters": {
                return new FiltersScreen();
            }
            // "championship" and "championship-current" use the no-argument constructor,
            // "championship-entry" and "championship-next" both pass 2, and
            // "championship-previous" passes 0.
            case "championship":
            case "championship-current": {
                return new ChampionshipScreen();
            }
            case "championship-entry":
            case "championship-next": {
                return new ChampionshipScreen(2);
            }
            case "championship-previous": {
                return new ChampionshipScreen(0);
            }

            // Store names differ only in the int passed: avatars 0, movies 1, talsaren 2, memes 3,
            // backgrounds 4, cards 5.
            case "store":
            case "store-avatars": {
                return new StoreScreen(0);
            }
            case "store-movies": {
                return new StoreScreen(1);
            }
            case "store-talsaren": {
                return new StoreScreen(2);
            }
            case "store-memes": {
                return new StoreScreen(3);
            }
            case "store-backgrounds": {
                return new StoreScreen(4);
            }
            case "store-cards": {
                return new StoreScreen(5);
            }

            // "profile" and "profile-home" both pass 0 and so build identical pages.
            case "profile":
            case "profile-home": {
                return new ProfilePage(0);
            }
            case "profile-chart": {
                return new ProfilePage(1);
            }
            case "profile-items": {
                return new ProfilePage(2);
            }
            case "profile-achievements": {
                return new ProfilePage(3);
            }
            case "profile-championship": {
                return new ProfilePage(4);
            }
            // "offline" and "offline-solo" share argument 0, and "offline-lan" uses 1.
            case "offline":
            case "offline-solo": {
                return new MenuScreen(0);
            }
            case "offline-lan": {
                return new MenuScreen(1);
            }
            case "rp-booster": {
                return new BoosterPage();
            }

            case "subscription": {
                return new SubscriptionScreen();
            }
            case "subscription-management": {
                // The fully qualified name is needed because app.subscription.SubscriptionScreen
                // already claims the simple name through the imports.
                return new app.subscription2.SubscriptionScreen();
            }
        } // switch

        // Any name not listed above lands here, and callers must handle the null.
        return null;
    }
}
