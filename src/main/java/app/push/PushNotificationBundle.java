/*
 * Wraps push notification data stored in preferences and reports its type and whether it has
 * outlived its time-to-live.
 */
package app.push;

import com.badlogic.gdx.utils.TimeUtils;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

public class PushNotificationBundle extends BasePreferences {

    public PushNotificationBundle(Preferences2 preferences) {
        super(preferences);
    }

    public String getType() {
        return getString("type", "unknown");
    }

    public boolean isExpired() {
        // "time" is stored in seconds and "ttl" in minutes. For example, time 1000 and ttl 5
        // expire after 1,000,000 + 300,000 ms.
        long time = getLong("time") * 1000L;
        long ttl = getLong("ttl") * 60000L;
        // A time or ttl of zero or less means the notification never expires.
        return time > 0L && ttl > 0L && TimeUtils.millis() > time + ttl;
    }
}
