/*
 * The friend-requests entry of the social tab bar. It supplies the requests texture, the localized
 * title and a new requests page. Its alert icon follows the session's friend-requests alert flag
 * and is shifted 20 units left and 5 down.
 */
package quavenix;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.social2.SocialPanel;
import app.text.Localization;

public class RequestsTab extends SocialTab {
    public RequestsTab(float width, float height, boolean selected) {
        super(width, height, selected);
    }

    @Override
    protected SocialPanel createContent() {
        // Fully qualified because the page class has the same simple name as this class.
        return new app.social2.RequestsTab();
    }

    @Override
    protected String getTexturePath() {
        return "multiplayer/social-panel/requests-tab";
    }

    @Override
    protected String getText() {
        return Localization.getText("requests-title");
    }

    @Override
    protected boolean hasAlert(MultiplayerSessionAlertState alertState) {
        return alertState.isFriendRequestsOnAlert();
    }

    @Override
    protected void adjustAlertIcon(Image alert) {
        alert.moveBy(-20, -5);
    }
}
