package app.social2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.callback.ResultCallback;
import app.callback.VoidCallback;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.lobby2.InviteCard;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.CautionPopup;
import app.popup.MenuDialog;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import social.FriendRequest;
import social.FriendRequests;
import theme.ColorPalette;
import ui.social.LabelledIconPanel;
import ui.textfield.InlineTextField;
import ui.textfield.UsernameConfig;
import assets.Assets;
import app.GameApp;

/**
 * Requests panel — displays an inline username field,
 * a "Players Met" tab link, a "Pending" tab link with a count badge,
 * and a list of incoming friend requests.
 *
 * <p>Two states:
 * <ul>
 *   <li><b>With requests:</b> the loading spinner is removed and
 *       {@link IncomingRequestRow} items fill the scroll pane,
 *       each with accept and dismiss buttons. The Pending count updates.</li>
 *   <li><b>Empty:</b> a message with refresh link</li>
 * </ul>
 */
public class RequestsTab extends SocialPanel {
    private long lastAddTime;

    public RequestsTab() {
        super(Localization.getText("requests-title"));
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        // The list is 205 units shorter than the panel, leaving room for the username field and
        // the two link panels above it.
        scrollPane.setSize(getWidth(), getHeight() - 205);

        /* *
         * ========== INLINE USERNAME FIELD ==========
         *
         * Submitting a username sends a friend request.
         */
        ProfileSessionManager session = GameApp.getSessionManager();

        InlineTextField addFriendField = new InlineTextField(
                new UsernameConfig("add-friend-textfield"), true) {
            @Override
            protected void onSubmit(String username) {
                // Null or empty usernames are ignored. No request is sent and the throttle stamp
                // is not touched.
                if (username != null && !username.isEmpty()) {
                    // lastAddTime is an instance field starting at 0. The throttle therefore
                    // starts fresh with every new RequestsTab but carries over when buildLayout
                    // reruns on the same tab.
                    long now = com.badlogic.gdx.utils.TimeUtils.timeSinceMillis(lastAddTime);

                    // A throttled submit returns before lastAddTime is updated, so quick repeats
                    // do not extend the wait.
                    if (now <= 650) {
                        return;
                    }

                    // The stamp is set before the request is sent, so a failed request still
                    // counts toward the throttle.
                    lastAddTime = com.badlogic.gdx.utils.TimeUtils.millis();

                session.addFriend(username,
                        new VoidCallback() {
                                @Override
                                public void onFailure(Throwable error) {
                                    MainMenu menu = (MainMenu) viewModel;

                                    // Errors without a reason get the generic error popup.
                                    if (!(error instanceof ReasonedException)) {
                                        menu.showPopup(new MenuDialog(530,
                                                "logo/caution",
                                                Localization.getText("unknown-error")));

                                        return;
                                    }

                                    ReasonedException reason = (ReasonedException) error;

                                    switch (reason.getReason()) {
                                        // A request to oneself, a duplicate request and an
                                        // existing friendship all end silently: no popup and no
                                        // navigation.
                                        case "self_request":
                                        case "request_exist":
                                        case "friend_exist":
                                            break;
                                        // Only an unknown username gets its own message.
                                        case "not_found":
                                            menu.showPopup(new MenuDialog(530,
                                                    "logo/caution",
                                                    Localization.getText("add-friend-not-found")
                                                    ));
                                            break;
                                        default:
                                            menu.showPopup(new MenuDialog(530,
                                                    "logo/caution",
                                                    Localization.getText("unknown-error")));
                                    }

                                }

                                @Override
                                public void onSuccess() {
                                    // On success this panel is replaced by the Pending tab, where
                                    // the new request appears.
                                    openPanel(new PendingRequestsTab());
                                }
                            });
                    }
                }
            };

        addFriendField.setWidth(this.getWidth() - 30);
        addFriendField.setPosition(10, this.getHeight() - 10, Align.topLeft);
        addActor(addFriendField);

        /* ========== PLAYERS MET PANEL ==========
        *
        * Tapping opens {@link PlayersMetPanel}.
        */
        LabelledIconPanel playersMetPanel = new LabelledIconPanel(
                (getWidth() / 2f) - 15,
                91,
                5,
                "multiplayer/social-panel/players-met-icon",
                "players-met",
                0.9f) {
            @Override
            protected void onPressed() {
                openPanel(new PlayersMetPanel());
            }
        };
        // Each link panel is half the width minus 15, and the second starts 10 units right of the
        // first. With a width of 400, both are 185 wide, at x = 10 and x = 205, and the second
        // ends at 390.
        playersMetPanel.setPosition(10, addFriendField.getY(Align.bottom) - 15,
                Align.topLeft);
        addActor(playersMetPanel);

        /* *
         * ========== PENDING REQUESTS PANEL ==========
         *
         * Tapping opens {@link PendingRequestsTab} — the requests the
         * player has sent. Shows a count badge.
         */
        LabelledIconPanel pendingPanel = new LabelledIconPanel(
                (getWidth() / 2.0f) - 15,
                91,
                5,
                "multiplayer/social-panel/pending-icon",
                "pending",
                0.9f) {
            @Override
            protected void onPressed() {
                openPanel(new PendingRequestsTab());
            }
        };
        pendingPanel.setPosition(playersMetPanel.getX(Align.right) + 10, playersMetPanel.getY());
        addActor(pendingPanel);

        // ── Loading spinner ──────────────────────────────────────

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);

        // The spinner is centred 82 units below the panel's middle, inside the list area.
        spinner.setPosition(getWidth() / 2f,
                (getHeight() / 2f) - 82f,
                Align.center);

        // ── Load requests ────────────────────────────────────────
        session.requestFriendRequests(
                new RequestsTabLoadCallback(
                        this, spinner, pendingPanel, session));
    }

    /**
     * Shows an empty state with a refresh link.
     *
     * @param error true to display "failed to load" / "load again";
     *              false for "no requests" / "refresh list"
     */
    final void showEmptyState(boolean error) {
        // Nothing here clears content. The message and refresh link are added alongside whatever
        // content already holds.
        Actor refreshIcon = new Image(
                Assets.getRegion("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        // The icon and label are not touchable, so presses reach the ContextGroup that owns the
        // listener.
        refreshIcon.setTouchable(Touchable.disabled);
        refreshIcon.setColor(ColorPalette.skyBlue);
        refreshIcon.setScale(0.9f);

        Label refreshLabel = new Label(Localization.getText(
                error ? "load-again" : "refresh-list"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"),
                        ColorPalette.skyBlue));
        refreshLabel.setTouchable(Touchable.disabled);
        refreshLabel.setAlignment(Align.center);
        refreshLabel.setFontScale(0.7f);

        FitLabel emptyLabel = new FitLabel(Localization.getText(
                error
                ? "failed-to-load"
                : "you-have-no-requests"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                        error ? ColorPalette.redLabel : ColorPalette.whiteLabel));
        emptyLabel.setWidth(scrollPane.getWidth() - 50);
        emptyLabel.setAlignment(Align.center);
        emptyLabel.setFontScale(0.9f);
        content.addActor(emptyLabel);
        emptyLabel.setPosition(scrollPane.getWidth() / 2f,
                (scrollPane.getHeight() / 2f) + 75f,
                Align.center);

        ContextTable table = new ContextTable();
        table.setSize(240, 60f);
        table.add(refreshIcon).padRight(5f);
        table.add(refreshLabel);

        ContextGroup context = new ContextGroup();
        context.setSize(240, 60f);
        context.setPosition(emptyLabel.getX(Align.center),
                emptyLabel.getY(Align.bottom) + 15f, Align.top);

        context.addActor(table);
        content.addActor(context);

        context.addListener(new ScalePressListener(context) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                // Refreshing reruns buildLayout on this same panel, so lastAddTime is kept.
                buildLayout();
            }
        });
    }

    /**
     * Hands callback data back to the panel for list population and empty-state management.
     */
    class RequestsTabLoadCallback implements ResultCallback<FriendRequests> {
        final RequestsTab tab;
        final LoadingSpinner spinner;
        final LabelledIconPanel pendingPanel;
        final ProfileSessionManager session;

        /**
         * Creates a callback with the panel and button references.
         *
         * @param tab           the panel to populate
         * @param spinner       the loading spinner to remove on result
         * @param pendingPanel  the "Pending" tab panel
         * @param session       the profile session manager
         */
        RequestsTabLoadCallback(RequestsTab tab,
                                       LoadingSpinner spinner,
                                       LabelledIconPanel pendingPanel,
                                       ProfileSessionManager session) {
            this.tab = tab;
            this.spinner = spinner;
            this.pendingPanel = pendingPanel;
            this.session = session;
        }

        @Override
        public void onSuccess(FriendRequests result) {
            // The spinner is removed before any branch, so it never stays on screen after a
            // result.
            spinner.remove();

            int pendingCount = result.getSent().size;

            // The count is set only when positive. At zero, setCount is never called and the panel
            // keeps the count it was built with.
            if (pendingCount > 0) {
                pendingPanel.setCount(pendingCount);
            }

            // The empty state depends only on received requests. The Pending badge above is
            // already set even when this list is empty.
            if (result.getReceived().isEmpty()) {
                tab.showEmptyState(false);

                return;
            }

            for (FriendRequest req : result.getReceived()) {
                // Incoming rows show both accept and reject buttons.
                tab.content.add(new IncomingRequestRow(this,
                        req.getId(),
                        req.getUsername(),
                        req.getAvatar(),
                        req.getTier(),
                        true,    // show accept
                        true,    // show reject/dismiss
                        req)
                ).padBottom(10).row();
            }

        }

        @Override
        public void onFailure(Throwable error) {
            // On failure the Pending badge is left unset.
            spinner.remove();
            tab.showEmptyState(true);
        }
    }

    /**
     * Tracks the underlying {@link FriendRequest} for accept/reject dispatch.
     */
    class IncomingRequestRow extends InviteCard {
        final RequestsTabLoadCallback callback;
        final FriendRequest request;

        /**
         * Creates a row tagged with the given request for action identification.
         *
         * @param userId         the user ID
         * @param username       the display name
         * @param avatar         the avatar asset path
         * @param tier           the tier label
         * @param showAccept     true to show the accept button
         * @param showReject     true to show the reject/dismiss button
         * @param request        the underlying {@link FriendRequest}
         */
        IncomingRequestRow(RequestsTabLoadCallback callback,
                                  int userId,
                                  String username,
                                  String avatar,
                                  String tier,
                                  boolean showAccept,
                                  boolean showReject,
                                  FriendRequest request) {
            super(userId, username, avatar, tier, showAccept, showReject);
            this.callback = callback;
            this.request = request;
        }

        /**
         * Removes this row and shows empty state if no rows remain.
         */
        final void removeRowAndCheckEmpty() {
            // The row is removed first, so the check below sees content without it.
            remove();

            if (!callback.tab.content.hasChildren()) {
                callback.tab.showEmptyState(false);
            }
        }

        @Override
        protected void onAccept() {
            // Accept takes effect at once, without confirmation or a callback. The Pending badge
            // is unchanged because it counts sent requests.
            callback.session.acceptFriendRequest(request);

            removeRowAndCheckEmpty();
        }

        @Override
        protected void onReject() {
            // Unlike accept, reject asks for confirmation first.
            MainMenu menu = (MainMenu) viewModel;
            menu.showPopup(new IncomingRequestRejectAction(
                    this,
                    Localization.getText("friend-request-reject-confirmation")));
        }

        class IncomingRequestRejectAction extends CautionPopup {
            final IncomingRequestRow row;

            IncomingRequestRejectAction(IncomingRequestRow row,
                                               String title)
            {
                super(title);
                this.row = row;
            }

            @Override
            protected void onConfirm() {
                // No callback is passed, so the row is removed however the reject ends.
                row.callback.session.rejectFriendRequest(row.request);

                row.removeRowAndCheckEmpty();
            }
        }
    }
}
