package features;

import app.core2.BaseApplication;
import app.module.Module;

/**
 * Module "features". Nothing in the game reads a service from it, so it has nothing to set up.
 */
public class FeatureModule extends Module {

    public FeatureModule() {
        super("features");
    }

    @Override
    public void init(BaseApplication app) {
    }

    @Override
    public void start(BaseApplication app) {
    }
}
