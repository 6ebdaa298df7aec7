package app.settings;

import app.core2.BaseApplication;
import app.modules.Module;
import app.platform.RalviniaApp;
import app.prefs.JsonPreferences;

public class SettingsScreen extends Module {


    public SettingsScreen() {
        super("settings");
    }

    @Override
    public void onExit(BaseApplication app) {

    }

    @Override
    public void onEnter(BaseApplication app) {
        // Settings are read from the preferences store named "settings". The cast fails with
        // ClassCastException unless the app is a RalviniaApp.
        JsonPreferences preferences = new JsonPreferences("settings");
        CallStyleSettings callStyleSettings = new CallStyleSettings(preferences);
        RalviniaApp ralviniaApp = (RalviniaApp) app;
        ralviniaApp.setSettings(callStyleSettings);
    }

    @Override
    public int getSortOrder() {
        return 50;
    }
}
