/*
 * The friends entry of the social tab bar. It gives SocialTab the friends texture, the localized
 * title and a new social friends page. Because hasAlert always returns false, this tab never shows
 * an alert icon.
 */
package quavenix;

import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.social2.SocialPanel;
import app.text.Localization;

public class FriendsTab extends SocialTab {
    public FriendsTab(float width, float height, boolean selected) {
        super(width, height, selected);
    }

    @Override
    protected SocialPanel createContent() {
        // Fully qualified because the page class has the same simple name as this class.
        return new app.social2.FriendsTab();
    }

    @Override
    protected String getTexturePath() {
        return "multiplayer/social-panel/friends-tab";
    }

    @Override
    protected String getText() {
        return Localization.getText("friends-title");
    }

    @Override
    protected boolean hasAlert(MultiplayerSessionAlertState state) {
        return false;
    }
}
