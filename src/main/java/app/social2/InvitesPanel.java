/*
 * Social panel that lists pending game invites. buildLayout shows a spinner and requests invites;
 * on success it shows invite panels or an empty prompt, on failure a retry prompt whose button
 * runs buildLayout again. refreshData requests again only after the first load has finished, and
 * only when the invite alert turns on after layout, tracked by alertEnabled. Accepting an invite
 * passes a 650 ms throttle into joinInvite, which checks guest status and rank before switching to
 * the loading screen and starting a game session.
 */
package app.social2;

import app.callback.ResultCallback;
import app.core.GameBase;
import app.game.PlayerStatus;
import app.lobby2.InvitePanel;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.room.RoomListing;
import app.room.ServerInfo;
import app.social.SocialState;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

public class InvitesPanel extends SocialPanel {

    /**
     * Set when a request from buildLayout succeeds; refreshData does nothing before then.
     */
    private boolean invitesLoaded;
    /**
     * Alert state seen at layout time, then latched true by refreshData so a later alert does not
     * request again until buildLayout runs.
     */
    private boolean alertEnabled;

    public InvitesPanel() {
        super(Localization.getText("invites-title"));
    }

    /**
     * Only acceptances more than 650 ms after the previous one proceed; lastRefreshTime starts at
     * 0, so the first acceptance always passes.
     */
    private void refreshInvites(RoomListing invite) {
        // Throttle repeated join attempts
        if (TimeUtils.timeSinceMillis(this.lastRefreshTime) > 650) {
        } else {
            return;
        }
        this.lastRefreshTime = TimeUtils.millis();
        joinInvite(invite, styleBinding);
    }

    private long lastRefreshTime;

    /**
     * Guests return silently. A nonzero invite rank above the profile level shows a caution popup,
     * which needs the current screen to be a MainMenu. Otherwise the loading screen is set before
     * the session is created and started, and the join is logged.
     */
    public static void joinInvite(RoomListing invite, GameBase app) {
        final UserProfile profile = app.getPrefs().getProfile();
        if (profile.isGuest()) {
            return;
        }
        // Rank 0 means no requirement; e.g. rank 5 against level 3 is refused.
        if (invite.getRank() != 0 && invite.getRank() > profile.getLevel()) {
            ((MainMenu) app.getScreen()).showPopup(new MenuDialog(530, "logo/caution", Localization.getText("rank-not-qualified-yet")));
            return;
        }
        app.setScreen(new LoadingScreen(app));
        ServerInfo server = invite.getServer();
        PlayerStatus status = new PlayerStatus(invite.getTime(), invite.getMode(), invite.getRank(), true, false, invite.hasPassword(), invite.isChatEnabled(), invite.isSpectateEnabled());
        GameBase.resolve("game-session-factory", GameSessionFactory.class).createSessionExtended(app, server, status, profile.getCardsEquipped(), profile.getBackgroundsEquipped(), false, null,
                true, 0).startGame();
        app.getAnalytics().logEvent("join_game_invite", null);
    }

    /**
     * tMore true builds the failure version, red text with load-again; false builds the empty-list
     * version in white. The prompt and the 240 by 60 refresh button are added to content as free
     * actors rather than table rows.
     */
    private void showInvitesRefreshPrompt(boolean tMore) {
        Image refreshIcon = new Image(context.loadSpriteDrawable("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        refreshIcon.setTouchable(Touchable.disabled);
        refreshIcon.setColor(ColorPalette.skyBlue);
        refreshIcon.setScale(0.9f);
        Label refreshText = new Label(Localization.getText(tMore ? "load-again" : "refresh-list"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.skyBlue));
        refreshText.setTouchable(Touchable.disabled);
        refreshText.setAlignment(Align.center);
        refreshText.setFontScale(0.7f);
        FitLabel promptLabel = new FitLabel(Localization.getText(tMore ? "failed-to-load" : "invites-list-empty"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), tMore ? ColorPalette.redLabel : ColorPalette.whiteLabel));
        promptLabel.setWidth(scrollPane.getWidth() - 50);
        promptLabel.setAlignment(Align.center);
        promptLabel.setFontScale(0.9f);
        content.addActor(promptLabel);
        // The prompt is centred 75 above the pane's middle; the button's top sits 15 above the
        // prompt's bottom edge.
        promptLabel.setPosition(scrollPane.getWidth() / 2, scrollPane.getHeight() / 2 + 75, Align.center);
        ContextTable refreshTable = new ContextTable();
        refreshTable.setSize(240, 60);
        refreshTable.add(refreshIcon).padRight(5);
        refreshTable.add(refreshText);
        ContextGroup refreshButton = new ContextGroup();
        refreshButton.setSize(240, 60);
        refreshButton.setPosition(promptLabel.getX(Align.center), promptLabel.getY(Align.bottom) + 15, Align.top);
        refreshButton.addActor(refreshTable);
        content.addActor(refreshButton);
        refreshButton.addListener(new ScalePressListener(refreshButton) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                // Retrying rebuilds the whole panel, which clears its children and sends a fresh
                // request.
                buildLayout();
            }
        });
    }

    /**
     * Replaces content with one row per invite; accept goes through the throttle, reject drops the
     * invite from the session and removes the row.
     */
    private void showInvites(Array<RoomListing> invitesList) {
        content.clear();
        for (final RoomListing invite : invitesList) {
            content.add(new InvitePanel(invite) {

                @Override
                protected void onAccept() {
                    refreshInvites(invite);
                }

                @Override
                protected void onReject() {
                    styleBinding.getPrefs().removeInvite(invite.getId());
                    removeSelfAndRefresh();
                }

                private void removeSelfAndRefresh() {
                    remove();
                    // When the last row is removed, the empty-list prompt takes its place.
                    if (!InvitesPanel.this.content.hasChildren()) {
                        showInvitesRefreshPrompt(false);
                    }
                }
            }).padBottom(10).row();
        }
    }

    @Override
    public void refreshData(SocialState state) {
        // Skips until the first load is done, and once the alert has already led to a request.
        if (!invitesLoaded || alertEnabled) {
            return;
        }
        ProfileSessionManager session = styleBinding.getPrefs();
        if (!session.getSessionAlert().isGameInvitesOnAlert()) {
            return;
        }
        alertEnabled = true;
        session.requestInvites(new ResultCallback<Array<RoomListing>>() {
            @Override
            public void onSuccess(Array<RoomListing> invites) {
                // An empty result leaves the current list as it is; a failure is ignored.
                if (!invites.isEmpty()) {
                    showInvites(invites);
                }
            }

            @Override
            public void onFailure(Throwable e1) {

            }
        });
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        scrollPane.setSize(getWidth(), getHeight() - 20);
        scrollPane.setY(getHeight() - 10, Align.top | Align.left);
        final LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        ProfileSessionManager session = styleBinding.getPrefs();
        // Records the alert state now so refreshData does not request again for an alert that was
        // already on.
        alertEnabled = session.getSessionAlert().isGameInvitesOnAlert();
        session.requestInvites(new ResultCallback<Array<RoomListing>>() {
            @Override
            public void onSuccess(Array<RoomListing> invites) {
                spinner.remove();
                invitesLoaded = true;
                if (invites.isEmpty()) {
                    showInvitesRefreshPrompt(false);
                } else {
                    showInvites(invites);
                }
            }

            @Override
            public void onFailure(Throwable e1) {
                spinner.remove();
                showInvitesRefreshPrompt(true);
            }
        });

    }
}
