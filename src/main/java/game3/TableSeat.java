/*
 * Exposes a Tracker and a UserProfile through getters only; nothing in this class assigns either
 * field.
 */
package game3;

import app.game.UserProfile;
import app.prefs2.BasePreferences;
import app.timer.Tracker;

public class TableSeat extends BasePreferences {
    private Tracker table;
    private UserProfile player;

    public Tracker getTable() {
        return table;
    }

    public UserProfile getPlayer() {
        return player;
    }
}
