/*
 * Registers a listener on profile loads that asks the host to refresh the push token once at least
 * 15 days have passed since the last refresh. The time of the last refresh is kept under "pn_lrt"
 * in the `JsonPreferences` returned by `getAudio`. Work starts in `start`; `init` does nothing.
 */
package app.push;

import com.badlogic.gdx.utils.TimeUtils;

import app.core.GameBase;
import app.core.GameHost;
import app.core2.BaseApplication;
import app.events.Event;
import app.events.EventListener;
import app.prefs.JsonPreferences;
import logging.Log2;
import app.module.Module;

public class PushNotificationHandler extends Module {

    public PushNotificationHandler() {
        super("push_notification");
    }

    @Override
    public void init(BaseApplication application) {}

    @Override
    public void start(BaseApplication application) {
        final GameBase app = (GameBase) application;
        final GameHost host = app.getHost();

        // This store holds only the "pn_lrt" timestamp of the last refresh.
        final JsonPreferences prefs = app.getAudio();

        app.getPrefs().addHandler(
                "PushNotificationBundle",
                new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        // With no stored timestamp the default is 0, so the age is the whole
                        // current epoch time, and the first profile load always triggers a
                        // refresh.
                        long duration = TimeUtils.timeSinceMillis(prefs.getLong("pn_lrt", 0L));
                        // whole days since the last refresh
                        long lastRefreshAge = duration / 86400000L;

                        // 15 days is 1,296,000,000 ms. A timestamp 14.9 days old rounds down to 14
                        // and is skipped.
                        if (lastRefreshAge >= 15){
                            try {
                                // The timestamp is written before the refresh is attempted, so a
                                // throwing refresh is logged and not retried until another 15 days
                                // have passed.
                                prefs.putLong("pn_lrt", TimeUtils.millis());
                                host.refreshPushToken();
                            }catch (Throwable throwable){
                                Log2.exception(throwable);
                            }
                        }
                    }
                },

                "profile_load");
    }
}
