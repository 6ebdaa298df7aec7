package tutorial;

import app.core2.BaseApplication;
import app.module.Module;

/**
 * Module "tutorial". The tutorial pages are built on demand through the "tutorial-page-content"
 * factory of FactoryRegistry, so the module has nothing to set up.
 */
public class TutorialModule extends Module {

    public TutorialModule() {
        super("tutorial");
    }

    @Override
    public void init(BaseApplication app) {
    }

    @Override
    public void start(BaseApplication app) {
    }
}
