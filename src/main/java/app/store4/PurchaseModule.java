/*
 * Wires in-app purchasing into the application at start. It builds the store product catalogue
 * around the host's PurchaseManager, installs that catalogue as the game's network, and disposes
 * the manager when an app_dispose event arrives.
 */
package app.store4;

import com.badlogic.gdx.pay.PurchaseManager;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.events.Event;
import app.events.EventListener;
import app.module.Module;
import app.platform.RalviniaApp;

/**
 * Registered under the name "purchase" with priority 10. init does nothing.
 */
public class PurchaseModule extends Module {
    public PurchaseModule() {
        super("purchase");
    }

    @Override
    public void init(BaseApplication app) {
    }

    @Override
    public void start(BaseApplication app) {
        // Throws ClassCastException unless the application is a RalviniaApp.
        final GameBase game = (RalviniaApp) app;
        // The same manager instance is captured by the listener below, so the object handed to
        // StoreProducts is the one that gets disposed.
        final PurchaseManager purchaseManager = game.getHost().getPurchaseManager();
        game.setNetwork(new StoreProducts(game, purchaseManager));
        app.getEventBus().addListener("app_dispose", new EventListener() {
            @Override
            public void onEvent(Event event) {
                purchaseManager.dispose();
            }
        });
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
