/*
 * Store module whose init does nothing; start casts the session to GameBase and registers a
 * PeriodicStoreFlush as a preferences listener.
 */
package store;

import app.core2.BaseApplication;
import app.core.GameBase;
import app.module.Module;

public class StoreModule extends Module {

    public StoreModule() {
        super("store");
    }

    @Override
    public void init(BaseApplication session) {

    }

    @Override
    public void start(BaseApplication session) {
        GameBase game = (GameBase) session;
        game.getPrefs().addListener(new PeriodicStoreFlush(game));
    }
}
