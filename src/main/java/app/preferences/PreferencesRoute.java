/*
 * Module named "preferences": init does nothing, and start casts the application to GameBase and
 * passes it a JsonPreferences built from the target string through setAudio, with a fixed priority
 * of 200.
 */
package app.preferences;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.prefs.JsonPreferences;
import app.module.Module;

public class PreferencesRoute extends Module {

    private final String target;

    public PreferencesRoute(String target) {
        super("preferences");
        this.target = target;
    }

    @Override
    public void init(BaseApplication app) {
    }

    @Override
    public void start(BaseApplication app) {
        GameBase game = (GameBase) app;
        game.setAudio(new JsonPreferences(target));
    }

    @Override
    public int getPriority() {
        return 200;
    }

}
