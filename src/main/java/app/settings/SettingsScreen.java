package app.settings;

import app.core2.BaseApplication;
import app.module.Module;
import app.platform.RalviniaApp;
import app.prefs.JsonPreferences;

public class SettingsScreen extends Module {


    public SettingsScreen() {
        super("settings");
    }

    @Override
    public void init(BaseApplication app) {

    }

    @Override
    public void start(BaseApplication app) {
        // Settings are read from the preferences store named "settings". The cast fails with
        // ClassCastException unless the app is a RalviniaApp.
        JsonPreferences preferences = new JsonPreferences("settings");
        CallStyleSettings callStyleSettings = new CallStyleSettings(preferences);
        RalviniaApp ralviniaApp = (RalviniaApp) app;
        ralviniaApp.setAds(callStyleSettings);
    }

    @Override
    public int getPriority() {
        return 50;
    }
}
