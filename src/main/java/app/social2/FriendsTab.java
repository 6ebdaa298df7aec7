/*
 * Loads the player's friends asynchronously and shows them as a searchable list of cards, with an
 * empty state and a refresh link when there are none or loading fails. Loading builds one card per
 * friend into rowsById. rebuildList then re-adds the stored cards to content in sorted order,
 * keeps those that match the search text, and applies presence from the social state. Tapping
 * refresh calls buildLayout again, which resets the list and reloads it. Each card nests a "more"
 * button that reveals remove and chat buttons. Confirming a removal updates the session, drops the
 * card, rebuilds the list and falls back to the empty state when no cards remain.
 */
package app.social2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.callback.ResultCallback;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.lobby2.IconButton;
import app.lobby2.InviteCard;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.CautionPopup;
import app.profile2.ProfileSessionManager;
import app.social.FriendOrderComparator;
import app.social.OnlineFriend;
import app.social.SocialState;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import chat.ProfileListPanel;
import social.Friend;
import social.FriendNameComparator;
import theme.ColorPalette;
import ui.social.AppearOfflineToggle;
import ui.textfield.InlineTextField;
import ui.textfield.UsernameConfig;
import assets.Assets;

public class FriendsTab extends SocialPanel {
    /**
     * Hidden until a load returns at least one friend, and hidden again when the last card is
     * removed.
     */
    AppearOfflineToggle toggle;
    InlineTextField searchField;

    /**
     * Null or empty means no filter. The search field overwrites it on every text change.
     */
    private String searchText;

    /**
     * One card per friend id, built only when a load succeeds. Reusing the cards means a rebuild
     * or a filter change never recreates them. Removing a friend deletes its entry.
     */
    final ObjectMap<Integer, InviteCard> rowsById = new ObjectMap<>();

    /**
     * The most recent load result. rebuildList sorts it in place, so its order changes across
     * rebuilds.
     */
    private final Array<Friend> friends =
            new Array<>();

    /**
     * Constructs the Friends tab.
     */
    public FriendsTab() {
        super(Localization.getText("friends-title"));
    }

    /**
     * Rebuilds the friends list based on search query and ordering settings:
     * <ol>
     *   <li>If no friends exist, the list stays empty</li>
     *   <li>Friends are first sorted with {@link FriendNameComparator}</li>
     *   <li>With a social state, they are then sorted with
     *       {@link FriendOrderComparator}</li>
     *   <li>If searching, only friends whose username contains the search
     *       text, ignoring case, are shown</li>
     * </ol>
     */
    final void rebuildList(SocialState payload) {
        // Clears the cards of the previous pass, and any empty-state actors, before re-adding, so
        // repeated rebuilds never stack duplicates.
        content.clear();

        if (friends.isEmpty()) {
            return;
        }

        friends.sort(new FriendNameComparator());

        // libGDX Array.sort is stable, so friends that the order comparator ranks as equal keep
        // the name order from the first sort.
        if (payload != null) {
            friends.sort(new FriendOrderComparator(payload, true));
        }

        for (Friend friend : friends) {
            // Matching is a case-insensitive substring test. For example, a search for "AN"
            // matches "Dana" because "dana" contains "an".
            if (searchText != null && !searchText.isEmpty()) {
                if (!friend.getUsername().toLowerCase()
                        .contains(searchText.toLowerCase())) {
                    continue;
                }
            }

            InviteCard row =
                    rowsById.get(friend.getId());

            // A friend without a card is skipped. A friend removed through the confirm popup stays
            // in friends but loses its card, so it no longer shows.
            if (row == null) {
                continue;
            }

            // The status is null when there is no social state or the state has no entry for this
            // id. Presence then falls back to 0 with a null game.
            OnlineFriend status = payload == null ? null : payload.getFriend(friend.getId());

            int presenceStatus = status == null
                    ? 0
                    : status.getStatus();

            // Every pass re-adds the card with 10 px of bottom spacing and then refreshes its
            // presence, so status changes show up on each rebuild.
            content.add(row).padBottom(10).row();

            row.setPresenceStatus(presenceStatus, status == null ? null : status.getGame());
        }
    }

    @Override
    public void refreshData(SocialState payload) {
        rebuildList(payload);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        // Resets the list and search before loading, so a reload from the empty state's refresh
        // link starts from nothing.
        friends.clear();
        searchText = null;

        searchField = new InlineTextField(new UsernameConfig("search-friend-textfield"),
                false) {
            @Override
            protected void onTextChanged(String text) {
                // Filtering reuses the session's cached social state, so sorting and presence
                // reflect the last known state without a new request.
                searchText = text;

                ProfileSessionManager manager = FriendsTab.this.styleBinding.getPrefs();

                rebuildList(manager.getCachedPayload());
            }
        };
        // The field spans 55% of the panel width and is anchored top-right, 20 px in from the
        // right edge and 10 px below the top.
        searchField.setWidth(getWidth() * 0.55f);
        searchField.setPosition(getWidth() - 20f, getHeight() - 10, Align.topRight);
        searchField.setVisible(false);
        addActor(searchField);

        // The toggle is sized to 0.405 of the panel width and 88 tall, anchored top-left.
        toggle = new AppearOfflineToggle(getWidth() * 0.40499997f, 88);
        toggle.setPosition(5, getHeight() - 5, Align.topLeft);
        toggle.setVisible(false);

        addActor(toggle);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, (getHeight() / 2f) - 40f, Align.center);
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);

        // The spinner stays on screen until one of the two callbacks removes it.
        styleBinding.getPrefs().requestFriends(new ResultCallback<Array<Friend>>() {
            @Override
            public void onSuccess(Array<Friend> result) {
                spinner.remove();

                // Both collections are emptied before refilling, so a repeated load keeps no cards
                // from the previous result.
                rowsById.clear();
                friends.clear();

                friends.addAll(result);

                for (Friend friend : friends) {
                    // Cards are keyed by id, so if an id appears twice only the last card built
                    // for it is kept.
                    rowsById.put(friend.getId(), createRow(friend));
                }

                ProfileSessionManager manager = styleBinding.getPrefs();

                rebuildList(manager.getCachedPayload());

                // The search field and toggle appear only when at least one friend loaded. With
                // zero friends they stay hidden and the non-error empty state is shown.
                searchField.setVisible(!friends.isEmpty());
                toggle.setVisible(!friends.isEmpty());

                if (friends.isEmpty()) {
                    showEmptyState(false);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                spinner.remove();
                // On failure the search field and toggle stay hidden as buildLayout left them, and
                // the error variant of the empty state is shown.
                showEmptyState(true);
            }
        });
    }

    /**
     * Creates the row for a friend.
     */
    private InviteCard createRow(Friend friend) {
        // The same friend is passed both as the friend the card displays and as the friend the row
        // acts on.
        return new FriendRow(this, friend, friend);
    }

    /**
     * Shows an empty state with a refresh link.
     *
     * @param error true to display "failed to load" / "load again";
     *              false for "friend list empty" / "refresh list"
     */
    final void showEmptyState(boolean error) {
        // Builds a message centered 75 px above the middle of the scroll pane, with a 240x60
        // tappable refresh group below it. Both are added to content, so the next rebuildList
        // clears them.
        Actor refreshIcon = new Image(
                Assets.getRegion("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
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
                error ? "failed-to-load" : "friend-list-empty"),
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
        // Align.top places the group's top edge 15 px above the label's bottom edge, so the two
        // overlap slightly.
        context.setPosition(emptyLabel.getX(Align.center),
                emptyLabel.getY(Align.bottom) + 15f, Align.top);

        context.addActor(table);
        content.addActor(context);

        context.addListener(new ScalePressListener(context) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                // Plays a click sound, then reruns the whole layout and reloads the friend list.
                buildLayout();
            }
        });
    }

    /**
     * Renders a single friend row in the content list.
     */
    class FriendRow extends InviteCard {
        final FriendsTab friendsTab;
        final Friend friend;

        /**
         * Creates a friend row.
         *
         * @param friendsTab the owning tab
         * @param cardFriend the friend shown by the card
         * @param friend     the friend this row acts on
         */
        FriendRow(FriendsTab friendsTab, Friend cardFriend, Friend friend) {
            super(cardFriend);
            this.friendsTab = friendsTab;
            this.friend = friend;

        }

        @Override
        protected void onContextAttached() {
            super.onContextAttached();

            // When the card is attached, it shows the chat panel and then appends the "more"
            // button.
            showChatPanel();

            FriendRowMoreAction action = new FriendRowMoreAction(this, "more");

            addContent(action);
        }

        /**
         * "More" button — reveals chat + remove-friend action buttons.
         */
        class FriendRowMoreAction extends IconButton {
            final FriendRow row;

            FriendRowMoreAction(FriendRow row, String icon) {
                super(icon);
                this.row = row;

            }

            @Override
            protected void onPressed() {
                // Restores the chat panel, then appends the remove button followed by the chat
                // button to the row.
                row.restoreChatPanel();

                FriendRowRemoveAction removeBtn =
                        new FriendRowRemoveAction(this, "remove-friend");

                row.addContent(removeBtn);

                FriendRowChatAction chatBtn =
                        new FriendRowChatAction(this, "chat-btn");

                row.addContent(chatBtn);
            }

            /**
             * Opens a {@link CautionPopup} to confirm removal.
             */
            class FriendRowRemoveAction extends IconButton {
                final FriendRowMoreAction moreAction;

                FriendRowRemoveAction(FriendRowMoreAction moreAction, String iconName) {
                    super(iconName);
                    this.moreAction = moreAction;

                }

                @Override
                protected void onPressed() {
                    // viewModel is cast to MainMenu, so this row must live inside a MainMenu for
                    // the popup to open.
                    MainMenu menu = (MainMenu) viewModel;
                    menu.showPopup(new FriendRowConfirmRemoveAction(
                            this, Localization.getText("friend-remove-confirmation",
                            moreAction.row.friend.getUsername())));

                }

                class FriendRowConfirmRemoveAction extends CautionPopup {
                    final FriendRowRemoveAction removeAction;

                    FriendRowConfirmRemoveAction(FriendRowRemoveAction removeAction, String title) {
                        super(title);
                        this.removeAction = removeAction;
                    }

                    @Override
                    protected void onConfirm() {
                        // The order matters. The card is dropped and the list rebuilt before the
                        // empty check. Because rebuildList clears content, showing the empty state
                        // earlier would wipe it out again.
                        ProfileSessionManager manager = styleBinding.getPrefs();

                        manager.removeFriend(removeAction.moreAction.row.friend);

                        removeAction.moreAction.row.friendsTab.rowsById.remove(removeAction.moreAction.row.friend.getId());

                        removeAction.moreAction.row.friendsTab.rebuildList(manager.getCachedPayload());

                        // The check uses the card map, not friends, because a removed friend stays
                        // in friends.
                        if (removeAction.moreAction.row.friendsTab.rowsById.isEmpty()) {
                            removeAction.moreAction.row.friendsTab.searchField.setVisible(false);
                            removeAction.moreAction.row.friendsTab.toggle.setVisible(false);

                            removeAction.moreAction.row.friendsTab.showEmptyState(false);

                            removeAction.moreAction.row.friendsTab.dismissKeyboard();
                        }
                    }
                }
            }

            /**
             * Opens a chat-panel for this friend.
             */
            class FriendRowChatAction extends IconButton {
                final FriendRowMoreAction moreAction;

                FriendRowChatAction(FriendRowMoreAction moreAction, String iconName) {
                    super(iconName);
                    this.moreAction = moreAction;

                }

                @Override
                protected void onPressed() {
                    // Opens a ProfileListPanel built from this friend's id and username.
                    moreAction.row.friendsTab.openPanel(
                            new ProfileListPanel(moreAction.row.friend.getId(),
                                    moreAction.row.friend.getUsername()));
                }
            }
        }
    }

}
