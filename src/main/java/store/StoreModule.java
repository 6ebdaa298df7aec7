package store;

import app.core2.BaseApplication;
import app.core.GameBase;
import modules.Module;

public class StoreModule extends Module {

    public StoreModule() {
        super("store");
    }

    @Override
    public void onInit(BaseApplication session) {

    }

    @Override
    public void onOpen(BaseApplication session) {
        GameBase game = (GameBase) session;
        // Registers the periodic flush of seen store items each time the module opens.
        game.getPrefs().addUpdatable(new PeriodicStoreFlush(game));
    }
}
