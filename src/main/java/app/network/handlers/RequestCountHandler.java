package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.menu2.MainMenu;
import social.FriendRequest;
import app.social.SocialState;
import dialog.FriendRequestDialog;

/**
 * Handles friend request count updates.
 *
 * Behaviour:
 *   - Persists the new pending-friend-request count.
 *   - If the payload includes a ``request`` body AND we're currently
 *     on the main menu, shows a :class:`FriendRequestDialog` for it.
 */
public class RequestCountHandler extends BaseHandler {

    public RequestCountHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        final SocialState state = getSocialState();
        if (state == null) return;

        // The count is stored even when no request body follows.
        state.setFriendRequestCount(message.getInt("count"));
        saveState();

        final JsonValue body = message.get("request");
        if (body == null || body.isNull()) return;
        // The dialog appears only on the main menu with a body present. dispatch further requires
        // a PanelListener screen.
        if (!(game.getScreen() instanceof MainMenu)) return;

        final FriendRequest request = new FriendRequest(body);
        dispatch(new FriendRequestDialog(request));
    }
}
