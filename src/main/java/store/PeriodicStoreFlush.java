/*
 * Update hook that writes seen store items to preferences at most once every 10 seconds; a failure
 * is logged rather than thrown.
 */
package store;

import com.badlogic.gdx.utils.TimeUtils;

import app.core.GameBase;
import app.core.Updatable;
import logging.Log2;

public class PeriodicStoreFlush implements Updatable {

    private final GameBase game;
    private long lastFlushTime;

    public PeriodicStoreFlush(GameBase game) {
        this.game = game;
    }

    @Override
    public void update() {
        // lastFlushTime starts at 0, so the first update always flushes.
        if (TimeUtils.timeSinceMillis(lastFlushTime) < 10000) {
            return;
        }

        lastFlushTime = TimeUtils.millis();

        try {
            StoreSeenTracker.flush(game.getAudio());
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }

}
