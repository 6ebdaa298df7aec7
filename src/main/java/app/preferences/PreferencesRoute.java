package app.preferences;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.prefs.JsonPreferences;
import routing.Module;

/**
 * Route registered as "preferences", with sort order 200.
 */
public class PreferencesRoute extends Module {

    private final String target;

    public PreferencesRoute(String target) {
        super("preferences");
        this.target = target;
    }

    @Override
    public void onEnter (BaseApplication app) {
    }

    @Override
    public void onSelect(BaseApplication app) {
        GameBase game = (GameBase) app;
        // Each select gives the game a new JsonPreferences built over target.
        game.setAudio(new JsonPreferences(target));
    }

    @Override
    public int getSortOrder() {
        return 200;
    }

}
