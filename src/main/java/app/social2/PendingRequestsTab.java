package app.social2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.callback.ResultCallback;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.lobby2.InviteCard;
import app.menu.BackButton;
import app.menu.ScalePressListener;
import app.menu.ThinDivider;
import app.menu2.MainMenu;
import app.popup.CautionPopup;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import social.FriendRequest;
import social.FriendRequests;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

/**
 * Pending panel listing the friend requests the player has sent.
 *
 * <p>Each row keeps its {@link FriendRequest} so the request can be cancelled.
 */
public class PendingRequestsTab extends SocialPanel {

    public PendingRequestsTab() {
        super(Localization.getText("pending"));
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        // Height getHeight() - 100 with the top at getHeight() - 10 puts the list's bottom edge at
        // y = 90, the same height as the divider placed below.
        scrollPane.setSize(getWidth(), getHeight() - 100);
        scrollPane.setY(getHeight() - 10, Align.topLeft);

        ThinDivider divider = new ThinDivider(getWidth() - 20);
        addActor(divider);
        divider.setPosition(10, 90);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);

        // The spinner is centred 45 units above the panel's middle.
        spinner.setPosition(getWidth() / 2f, (getHeight() / 2f) + 45f, Align.center);

        ProfileSessionManager session = GameApp.getSessionManager();

        // The spinner goes to the callback so it is removed on both success and failure. Each run
        // of buildLayout, including one from the refresh link, sends a new request with its own
        // spinner.
        session.requestFriendRequests(new PendingRequestsTabLoadCallback(this, spinner, session));

        Actor backBtn = new BackButton() {
            @Override
            protected void onSelected() {
                openPanel(new RequestsTab());
            }
        };
        backBtn.setScale(0.75f);
        addActor(backBtn);

        backBtn.setPosition(-20, -10);
    }

    /**
     * Shows an empty state with a refresh link.
     *
     * @param error true to display "failed to load" / "load again";
     *              false for "no requests sent" / "refresh list"
     */
    final void showEmptyState(boolean error) {
        // Nothing here clears content. The message and refresh link are added alongside whatever
        // content already holds.
        Actor refreshIcon = new Image(
                Assets.getRegion("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        // The icon is not touchable, so presses on it reach the ContextGroup that owns the click
        // listener.
        refreshIcon.setTouchable(Touchable.disabled);
        refreshIcon.setColor(ColorPalette.skyBlue);
        refreshIcon.setScale(0.9f);

        Label refreshLabel = new Label(Localization.getText(
                error ? "load-again" : "refresh-list"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"),
                        ColorPalette.skyBlue));
        // The label is not touchable for the same reason as the icon.
        refreshLabel.setTouchable(Touchable.disabled);
        refreshLabel.setAlignment(Align.center);
        refreshLabel.setFontScale(0.7f);

        FitLabel emptyLabel = new FitLabel(
                Localization.getText(error
                                ? "failed-to-load"
                                : "no-requests-sent"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                        error ? ColorPalette.redLabel : ColorPalette.whiteLabel));
        emptyLabel.setWidth(scrollPane.getWidth() - 50);
        emptyLabel.setAlignment(Align.center);
        emptyLabel.setFontScale(0.9f);
        content.addActor(emptyLabel);
        // The message is centred 75 units above the middle of the list area. The refresh link
        // hangs 15 units below the message's bottom edge.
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
                // Refreshing runs the whole layout again, which also sends a new friend-request
                // query.
                buildLayout();
            }
        });
    }

    /**
     * Fills the list with the sent requests, or shows the empty state.
     */
    class PendingRequestsTabLoadCallback implements ResultCallback<FriendRequests> {
        final PendingRequestsTab tab;
        final LoadingSpinner spinner;
        final ProfileSessionManager session;

        /**
         * Creates a callback for the sent requests.
         *
         * @param tab     the panel to populate
         * @param spinner the loading spinner to dismiss on result
         * @param session the profile session manager for cancel actions
         */
        PendingRequestsTabLoadCallback(PendingRequestsTab tab,
                                              LoadingSpinner spinner,
                                              ProfileSessionManager session) {
            this.tab = tab;
            this.spinner = spinner;
            this.session = session;
        }

        @Override
        public void onSuccess(FriendRequests result) {
            // The spinner is removed before any branch, so it never stays on screen after a
            // result.
            spinner.remove();

            // With no sent requests, the non-error empty state is shown and no rows are added.
            if (result.getSent().isEmpty()) {
                tab.showEmptyState(false);
                return;
            }

            for (FriendRequest req : result.getSent()) {
                // Rows show only the reject button. On this tab it cancels a request the player
                // sent.
                tab.content.add(new PendingRequestRow(this,
                        req.getId(),
                        req.getUsername(),
                        req.getAvatar(),
                        req.getTier(),
                        false,   // no accept button
                        true,    // show reject
                        req)
                        ).padBottom(10).row();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            spinner.remove();
            tab.showEmptyState(true);
        }
    }

    class PendingRequestRow extends InviteCard {
        final PendingRequestsTabLoadCallback callback;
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
        PendingRequestRow(PendingRequestsTabLoadCallback callback,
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
        protected void onContextAttached() {
            super.onContextAttached();

            disableProfile();
        }

        @Override
        protected void onReject() {
            // This cast requires app to be a MainMenu. Any other type throws ClassCastException.
            MainMenu menu = (MainMenu) viewModel;
            menu.showPopup(new PendingRequestCancelAction(
                    this,
                    Localization.getText("friend-request-cancel-confirmation")));
        }

        class PendingRequestCancelAction extends CautionPopup {
            final PendingRequestRow row;

            PendingRequestCancelAction(PendingRequestRow row,
                                              String title) {
                super(title);
                this.row = row;
            }

            @Override
            protected void onConfirm() {
                // No callback is passed, so the row is removed however the cancel ends.
                row.callback.session.cancelFriendRequest(row.request);

                row.removeRowAndCheckEmpty();
            }
        }
    }
}
