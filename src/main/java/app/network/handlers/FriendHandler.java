package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.social.OnlineFriend;
import app.social.SocialState;

/**
 * Handles friend status updates:
 *   - online → put/replace the friend on the local cache.
 *   - otherwise → remove the friend from the local cache.
 */
public class FriendHandler extends BaseHandler {

    public FriendHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        final SocialState state = getSocialState();
        if (state == null) return;

        final JsonValue body = message.get("friend");
        if (body == null || body.isNull()) return;

        // Keyed by id, so a repeated online update replaces the cached friend.
        if (body.getBoolean("online")) {
            state.putFriend(body.getInt("id"), new OnlineFriend(body));
        } else {
            state.removeFriend(body.getInt("id"));
        }
        // Saved whether the friend was put or removed.
        saveState();
    }
}
