/*
 * The invites entry of the social tab bar. It uses the notifications texture, the localized
 * invites title and a new InvitesPanel as its page. Its alert icon follows the session's
 * game-invites alert flag and is shifted 3 units left and 10 down from the default corner
 * position.
 */
package quavenix;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.social2.InvitesPanel;
import app.social2.SocialPanel;
import app.text.Localization;

public class InvitesTab extends SocialTab {
    public InvitesTab(float width, float height, boolean selected) {
        super(width, height, selected);
    }

    @Override
    protected SocialPanel createContent() {
        return new InvitesPanel();
    }

    @Override
    protected String getTexturePath() {
        return "multiplayer/social-panel/notifications-tab";
    }

    @Override
    protected String getText() {
        return Localization.getText("invites-title");
    }

    @Override
    protected boolean hasAlert(MultiplayerSessionAlertState alertState) {
        return alertState.isGameInvitesOnAlert();
    }

    @Override
    protected void adjustAlertIcon(Image alert) {
        alert.moveBy(-3, -10);
    }
}
