/*
 * The chat entry of the social tab bar. It gives SocialTab the chat texture, the localized chat
 * title and a new ChatPanel as the page to open. Its alert icon follows the session's chat alert
 * flag and is shifted 5 units left and 5 down.
 */
package quavenix;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.social2.SocialPanel;
import app.text.Localization;
import chat.ChatPanel;

public class ChatTab extends SocialTab {
    public ChatTab(float width, float height, boolean selected) {
        super(width, height, selected);
    }

    @Override
    protected SocialPanel createContent() {
        return new ChatPanel();
    }

    @Override
    protected String getTexturePath() {
        return "multiplayer/social-panel/chat-tab";
    }

    @Override
    protected String getText() {
        return Localization.getText("chat-title");
    }

    @Override
    protected boolean hasAlert(MultiplayerSessionAlertState alertState) {
        return alertState.isChatOnAlert();
    }

    @Override
    protected void adjustAlertIcon(Image alert) {
        alert.moveBy(-5, -5);
    }
}
