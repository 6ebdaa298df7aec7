package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.menu2.MainMenu;
import app.room.RoomListing;
import app.social.SocialState;
import dialog.GameModeDialog;

/**
 * Handles game invite count updates.
 *
 * Behaviour:
 *   - Persists the new pending-game-invite count.
 *   - If the payload carries an ``invite`` body AND we're currently
 *     on the main menu, shows a :class:`GameModeDialog` for it.
 */
public class InviteHandler extends BaseHandler {

    public InviteHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        final SocialState state = getSocialState();
        if (state == null) return;

        // The count is stored even when no invite body follows.
        state.setGameInviteCount(message.getInt("count"));
        saveState();

        final JsonValue body = message.get("invite");
        if (body == null || body.isNull()) return;
        // The dialog appears only on the main menu with a body present. dispatch further requires
        // a PanelListener screen.
        if (!(game.getScreen() instanceof MainMenu)) return;

        final RoomListing listing = new RoomListing(body);
        dispatch(new GameModeDialog(listing));
    }
}
