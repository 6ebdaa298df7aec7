package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.social.SessionUpdater;

/**
 * Marks the session updater as stale, if there is one.
 */
public class ReportHandler extends BaseHandler {

    public ReportHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        // The payload is ignored. Nothing happens when no updater is set.
        SessionUpdater sync = game.getPrefs().getSessionSync();
        if (sync != null) {
            sync.markStale();
        }
    }
}
