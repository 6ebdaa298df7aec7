/*
 * Shows a friends button whose state is refreshed every frame from the profile session manager.
 * Until the profile is ready it shows a loading spinner; after that it shows the friend count next
 * to an online icon. A duplicate session or a required update hides the counter and shows the
 * warning and alert icons instead. Otherwise the alert icon follows the friend session alert, and
 * a sound plays when a new alert starts. act relies on the widgets created in onContextAttached,
 * so the context must be attached before the first act call.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.social.SessionUpdater;
import app.social.SocialState;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;

public class FriendsButton extends SkinnedButton {

    /**
     * These two fields are static and shared by every instance, so a rebuilt button keeps the last
     * alert state and the original start time.
     */
    private static boolean previousAlert;
    private static long alertStartMillis;

    private LoadingSpinner friendsIndicator;
    private FitLabel onlineCountLabel;
    private Table onlineCounter;
    /**
     * Starts at 0, which matches the label's initial "0", so a friend count of 0 never triggers a
     * text update.
     */
    private int lastOnlineCount;
    private Image alertIcon;
    private Image warningIcon;

    public FriendsButton() {
        super(230, 125, 2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The warning icon is hidden at the start of each frame; only the session-problem branch
        // below shows it again.
        warningIcon.setVisible(false);

        ProfileSessionManager profileManager = styleBinding.getPrefs();
        // The spinner and the counter always have opposite visibility, based on whether the
        // profile is ready.
        friendsIndicator.setVisible(!profileManager.isProfileReady());
        onlineCounter.setVisible(profileManager.isProfileReady());

        SessionUpdater sessionUpdater = profileManager.getSessionSync();
        // A session problem takes priority: the counter is hidden even when the profile is ready,
        // and the early return skips the alert update and the count refresh.
        if(sessionUpdater.isDuplicateSession() || sessionUpdater.isUpdateRequired()) {
            alertIcon.setVisible(true);
            warningIcon.setVisible(true);
            onlineCounter.setVisible(false);
            return;
        }

        SocialState state = profileManager.getCachedPayload();
        // Without a cached payload the alert icon is hidden and the last count shown is left as it
        // is.
        if(state == null) {
            alertIcon.setVisible(false);
            return;
        }

        MultiplayerSessionAlertState friendAlert = profileManager.getSessionAlert();
        // A missing alert state is treated the same as no alert.
        updateAlert(friendAlert != null && friendAlert.isOnAlert());

        int count = state.getFriendCount();
        // setText runs only when the count changes; the width is then set back to the 55 used at
        // construction.
        if(count == lastOnlineCount) {
            return;
        }
        lastOnlineCount = count;

        onlineCountLabel.setText(count);
        onlineCountLabel.setWidth(55);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Because the field is static and set only while it is still zero or below, the
        // five-second quiet window is measured from the first button ever attached, not from each
        // new one.
        if(alertStartMillis <= 0) {
            alertStartMillis = TimeUtils.millis();
        }

        Image friendsIcon = new Image(context.loadSpriteDrawable("multiplayer/social-panel/friends-tab", "texture/menu/menu"));
        friendsIcon.setPosition(30, getHeight() / 2f + 3, Align.left);
        friendsIcon.setTouchable(Touchable.disabled);
        addActor(friendsIcon);

        friendsIndicator = new LoadingSpinner();
        friendsIndicator.setPosition(getWidth() - 12, getHeight() / 2f + 3, Align.right);
        friendsIndicator.setTouchable(Touchable.disabled);
        friendsIndicator.setVisible(true);
        friendsIndicator.setScale(0.5f);
        addActor(friendsIndicator);

        warningIcon = new Image(context.loadSpriteDrawable("championship/warning", "texture/menu/menu"));
        warningIcon.setPosition(getWidth() / 2f + 37.5f, getHeight() / 2f + 3, Align.center);
        warningIcon.setTouchable(Touchable.disabled);
        warningIcon.setOrigin(Align.center);
        warningIcon.setScale(1.15f);
        warningIcon.setVisible(false);
        addActor(warningIcon);

        onlineCounter = new Table();
        onlineCounter.setVisible(false);
        onlineCounter.align(Align.center);
        onlineCounter.setTouchable(Touchable.disabled);
        onlineCounter.setSize(100, 75);
        onlineCounter.setPosition(getWidth() - 25, getHeight() / 2f + 3, Align.right);
        addActor(onlineCounter);

        onlineCountLabel = new FitLabel("0",
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        onlineCountLabel.setWidth(55);
        onlineCountLabel.setTouchable(Touchable.disabled);
        onlineCountLabel.setFontScale(1.15f);
        onlineCounter.add(onlineCountLabel).spaceRight(7.5f).padBottom(2);

        Image onlineIcon = new Image(context.loadSpriteDrawable("multiplayer/online-icon", "texture/menu/menu"));
        onlineIcon.setTouchable(Touchable.disabled);
        onlineCounter.add(onlineIcon).size(35);

        alertIcon = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));
        alertIcon.setPosition(getWidth() - 20, getHeight() - 20, Align.center);
        alertIcon.setTouchable(Touchable.disabled);
        alertIcon.setOrigin(Align.center);
        alertIcon.setVisible(false);
        addActor(alertIcon);
    }

    @Override
    protected void onPressed()
    {
        ((MainMenu)viewModel).onSocialClicked();
    }

    private void updateAlert(boolean alert)
    {
        // Guards against calls made before onContextAttached has created the icon.
        if(alertIcon == null) {
            return;
        }

        // A new alert is a rising edge: on now and off at the previous call. previousAlert is
        // updated whether or not the sound plays.
        boolean alertStarted = alert && !previousAlert;
        previousAlert = alert;
        alertIcon.setVisible(alert);

        // the sound is only played for a new alert, and not in the first five seconds
        long alertDuration = TimeUtils.timeSinceMillis(alertStartMillis);
        // Example: the first attach happens at 0 s and an alert starts at 3 s, so no sound plays;
        // it stays silent while the alert remains on. If the alert clears and returns at 8 s, the
        // sound plays.
        if (alertStarted && alertDuration >= 5000) {
            stateBinding.play2("audio/misc/alert");
        }
    }
}
