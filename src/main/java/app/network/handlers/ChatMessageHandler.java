package app.network.handlers;

import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.chat.model.ChatMessage;
import app.core.GameBase;
import app.profile2.ProfileSessionManager;
import app.social.SocialState;
import app.social2.SocialPanel;
import chat.ProfileListPanel;

/**
 * Handles an incoming chat message.
 *
 * Behaviour:
 *   - Stores the highest message id on the cached social state.
 *   - If the side-panel currently shows the chat list, adds the
 *     new message to it and records it as the last seen message of
 *     that conversation.
 */
public class ChatMessageHandler extends BaseHandler {

    public ChatMessageHandler(GameBase game) {
        super(game);
    }

    @Override
    public void handle(JsonValue message) {
        final SocialState state = getSocialState();
        // Without a cached state the whole message is dropped, including the chat list update.
        if (state == null) return;

        final JsonValue body = message.get("message");
        if (body == null || body.isNull()) return;

        // Keep the highest message id in the cached state.
        final int messageId = body.getInt("id");
        // Taking the maximum keeps a late or older message from lowering the stored id.
        state.setChatCount(Math.max(messageId, state.getChatCount()));
        // Saved before the page check, so the id is kept even when the chat list isn't shown.
        saveState();

        // If the chat list page is shown, add the message to it.
        SocialPanel page = getActiveSession();
        if (!(page instanceof ProfileListPanel)) return;
        ((ProfileListPanel) page).addEntry(new ChatMessage(body));

        final ProfileSessionManager prefs = game.getPrefs();
        final MultiplayerSessionAlertState alert = prefs.getSessionAlert();
        final int senderId   = body.getInt("user_id");
        final int recipientId = body.getInt("target_id");
        // The conversation is keyed by the other party. If own id 7 sends to 12, or 12 sends to 7,
        // the key is 12 either way.
        final int counterpart = (senderId == prefs.getProfileScore()) ? recipientId : senderId;
        alert.setChatLastSeenIds(counterpart, body.getInt("id"));
        prefs.saveSessionAlert();
        // Runs again so the updater is notified after the last-seen id is stored.
        saveState();
    }
}
