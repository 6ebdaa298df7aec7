package services;

import app.core.GameBase;
import app.core.GameHost;
import app.core2.BaseApplication;
import app.module.Module;
import app.prefs2.Preferences2;
import app.push.PushNotificationBundle;

/**
 * Module "analytics": the game's analytics calls, passed on to the platform host. GameBase.getAnalytics
 * returns it.
 */
public class Analytics extends Module {

    private GameHost host;

    public Analytics() {
        super("analytics");
    }

    @Override
    public void init(BaseApplication app) {
        // The application must be a GameBase, whose host is the platform application.
        host = ((GameBase) app).getHost();
    }

    @Override
    public void start(BaseApplication app) {
    }

    /**
     * Params may be null for an event without parameters.
     */
    public void logEvent(String name, Preferences2 params) {
        host.registerListener(name, params);
    }

    public void setUserId(int userId) {
        host.setStreak(userId);
    }

    /**
     * The push payload the app was opened with, or null.
     */
    public PushNotificationBundle getPendingPush() {
        return host.getServices();
    }

    /**
     * Hands the invite text and its link to the platform's share dialog.
     */
    public void shareInvite(String message, String link) {
        host.saveString(message, link);
    }
}
