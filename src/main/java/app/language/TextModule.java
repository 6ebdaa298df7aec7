package app.language;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;

/**
 * Module that installs the language manager.
 */
public class TextModule extends Module {

    public TextModule() {
        super("text");
    }

    @Override
    public void start(BaseApplication app) {
        // The application must be a GameBase; any other type makes this cast throw
        // ClassCastException.
        GameBase game = (GameBase) app;
        // The manager restores the saved language while it is being constructed.
        game.setSocial(new LanguageManager(game));
    }

    @Override
    public void init(BaseApplication app) {
        // Nothing to release at the moment.
    }
}
