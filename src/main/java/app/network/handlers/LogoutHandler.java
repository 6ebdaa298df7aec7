package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;

/**
 * Handles a server-issued logout by passing ``null`` to
 * :meth:`ProfileSessionManager#refreshProfile`.
 */
public class LogoutHandler extends BaseHandler {

    public LogoutHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        // The payload is ignored, and null is always passed.
        game.getPrefs().refreshProfile(null);
    }
}
