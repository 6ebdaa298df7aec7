/*
 * Home page registered as "home": build wraps a HomeContentPanel in the shared navigation layout,
 * then sends pending progress sync; going home from here exits the app.
 */
package app.home;

import app.menu2.MenuPage;
import app.navigation.NavLayout;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.Gdx;
import app.GameApp;

public class HomeScreen extends MenuPage {
    public HomeScreen() {
        super("home");
    }

    @Override
    protected void goHome() {
        Gdx.app.exit();
    }

    @Override
    protected void build() {
        BindableGroup nav = NavLayout.create(this);
        BindableGroup contentPanel = new HomeContentPanel(nav.getWidth(), nav.getHeight());
        nav.addActor(contentPanel);
        GameApp.getSessionManager().getProgressTracker().sendPendingSync();
    }
}
