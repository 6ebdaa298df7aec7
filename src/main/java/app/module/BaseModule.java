package app.module;

import app.core2.BaseApplication;

/**
 * A module that only brings other modules: ModuleRegistry registers its dependencies before it
 * and its submodules after it. Null means none.
 */
public abstract class BaseModule extends Module {

    public BaseModule(String name) {
        super(name);
    }

    public Module[] getDependencies() {
        return null;
    }

    public Module[] getSubmodules() {
        return null;
    }

    @Override
    public void init(BaseApplication app) {
    }

    @Override
    public void start(BaseApplication app) {
    }
}
