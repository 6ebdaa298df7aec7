/*
 * Shows one leaderboard in a popup and drives its loading. Every tab, page, reset or highlight
 * change goes through reload or requestBoard. That method picks one of four session requests from
 * friendsOnly, filterRank and pageOffset, and its callback passes the result to showBoard.
 * showBoard rebuilds listArea from scratch: an optional podium for ranks one to three, an optional
 * pinned own-score row, and a vertical scroll list with arrow rows for the previous and next page.
 * The tabs, reset button, arrows and own-score button change the three state fields, and
 * requestBoard also resets pageOffset and filterRank when it sends a friends or single-entry
 * request.
 */
package app.leaderboard3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

import app.callback.ResultCallback;
import app.leaderboard2.Leaderboard;
import app.leaderboard2.PlayerScore;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ScalePressListener;
import app.menu.ThinDivider;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.prefs2.BasePreferences;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import logging.Log2;
import theme.ColorPalette;

public class LeaderboardScreen extends BindableGroup implements PopupView {

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // Tapping the backdrop does not close this screen. Only the back button and close
        // do.
        return false;
    }

    /**
     * Names the logo sprite and is passed to each row. It is also the request type, except that
     * "king" is sent as "win".
     */
    protected final String boardType;
    /**
     * Kept outside listArea, so the clear() calls in the show methods never remove it.
     */
    protected LoadingSpinner spinner;
    /**
     * Cleared and refilled by each show method; everything board-related lives inside it.
     */
    protected ContextGroup listArea;

    /**
     * At most one request is tracked. It is cancelled before each new request and whenever close
     * is called.
     */
    protected Net.HttpRequest pendingRequest;
    /**
     * Only the friends tab changes this directly. It stays false for guests, who get no tabs.
     */
    protected boolean friendsOnly = false;
    /**
     * Zero means no highlight. Otherwise it holds an entry id: it is set from the own profile id
     * and compared with PlayerScore.getId in indexOfRank and playerRows.
     */
    protected int filterRank = 0;
    /**
     * Page index for the global board. The arrows move it by one, and requestBoard resets it to 0
     * for friends or highlight requests.
     */
    protected int pageOffset = 0;

    public LeaderboardScreen(String pBoardType) {
        boardType = pBoardType;
        setSize(1250, 1075);
        setOrigin(Align.center);
    }

    private void buildHeader() {
        // Background and border
        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        final BackButton back = new BackButton() {
            @Override
            protected void onSelected() {
                // Closing also cancels any pending request through close.
                LeaderboardScreen.this.close(false);
                ((MainMenu)viewModel).showPopupAnimated(new LeaderboardCategoryMenu(), false);
            }
        };

        int topDividerY = 110, topMargin = 65;
        ThinDivider topDivider = new ThinDivider(getWidth() - 100);
        topDivider.setPosition(50, getHeight() - topDividerY);
        addActor(topDivider);

        // Title label
        ContextTable titleGroup = new ContextTable();
        titleGroup.setSize(470.0f, 50.0f);
        titleGroup.setPosition(getWidth() / 2, getHeight() - topMargin, Align.center);
        addActor(titleGroup);

        int topLogoMargin = 10, bottonLogoMargin = 15;
        // The header logo is the "logo/" sprite named by boardType.
        Image logo = new Image(context.loadSpriteDrawable("logo/"+boardType, "texture/menu/menu"));
        titleGroup.add(logo).padTop(topLogoMargin).padBottom(bottonLogoMargin).size(57, 60);

        Label titleLabel = new Label(Localization.getText("leaderboard"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.55f);
        titleLabel.setSize(250, 50);
        titleLabel.setPosition(getWidth() / 2, getHeight() - topMargin, Align.center);
        titleGroup.add(titleLabel);

        int bottomDividerY = 110;
        ThinDivider bottomDivider = new ThinDivider(getWidth() - 100);
        bottomDivider.setPosition(50, bottomDividerY);
        addActor(bottomDivider);

        float slideX = 5f;
        float slideY = 15f;
        back.setScale(0.7f);
        back.setPosition(slideX, slideY, Align.bottomLeft);
        addActor(back);
    }

    private void addFriendsTab() {
        // Guests get no friends tab, so they can only see the global board.
        if (styleBinding.getPrefs().getProfile().isGuest()) return;

        LeaderboardTabs tabs = new LeaderboardTabs(friendsOnly) {
            @Override
            protected void onFriendsSelectedChanged(boolean pFriends) {
                // Setting friendsOnly makes the next requestBoard ask for the friends board and
                // reset paging and highlight.
                friendsOnly = pFriends;
                reload();
            }
        };
        // Anchored at its top-left 15 units inside the right edge, so the tabs stick out to the
        // right of the popup.
        tabs.setPosition(getWidth()-15, getHeight()/1.18f, Align.topLeft);
        addActor(tabs);
    }

    private void addResetButton() {
        GoTopButton resetBtn = new GoTopButton();
        listArea.addActor(resetBtn);
        resetBtn.setScale(1.5f);
        // Placed at 62% across, hanging from listArea's top edge and scaled to 1.5.
        resetBtn.setPosition(listArea.getWidth()*.62f, listArea.getHeight(), Align.top);
        resetBtn.addListener(new ScalePressListener(resetBtn, resetBtn.getScaleX()) {
            @Override
            protected void onClicked() {
                // Resets all three state fields, which returns to the first global page with the
                // spinner shown.
                friendsOnly = false;
                filterRank = 0;
                pageOffset = 0;
                reload();
            }
        });
    }

    /**
     * Floors rank*100/total and clamps the result to 1..100. For example, rank 3 of 1000 gives
     * 0.3, floored to 0, raised to 1; rank 1000 of 1000 gives 100. showBoard returns before any
     * call when total is zero.
     */
    private int percentOf(int rank, int total) {
        return MathUtils.clamp(MathUtils.floor(rank*100/(float)total),1,100);
    }

    /**
     * Counts every child, including arrow rows, until a LeaderboardEntryRow whose entry id
     * matches. If nothing matches it returns 0, which leaves the scroll at the top.
     */
    private int indexOfRank(int rank, ContextTable table) {
        int index = 0;
        for (Actor a : table.getChildren()) {
            if (a instanceof LeaderboardEntryRow) {
                if (((LeaderboardEntryRow) a).getEntry().getId() == rank) {
                    return index;
                }
            }
            index++;
        }
        return 0;
    }

    private void scrollToRank(int pRank, ContextTable table, ContextScrollPane pane) {
        int index = indexOfRank(pRank, table);
        // For example, a match at index 5 among 20 children gives 0.25. layout() runs first so the
        // pane knows its content height before the percentage is applied.
        float percentY = index / (float)table.getChildren().size;
        pane.layout();
        pane.setScrollPercentY(percentY);
    }

    @Override
    protected void onContextAttached() {
        // Header
        buildHeader();

        // Loading spinner
        spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        spinner.setVisible(false);
        // Added before listArea, so a visible list is drawn above it.
        addActor(spinner);

        // Contains appropriate row/error/label/etc.
        listArea = new BindableGroup();
        // Leaves 112 at the bottom, just above the lower divider at 110, and 110 at the top for
        // the header.
        listArea.setSize(getWidth() - 100, getHeight() - 222);
        listArea.setPosition(getWidth()/2, 112, Align.bottom);
        addActor(listArea);

        // Friends tab
        addFriendsTab();

        // Initial load
        reload();
    }

    protected void showNoScores() {
        listArea.clear();

        Image warning = new Image(context.loadSpriteDrawable("logo/caution", "texture/menu/menu"));
        // Each state view puts its icon just above listArea's centre and the message 25 below the
        // icon.
        warning.setPosition(listArea.getWidth()/2, listArea.getHeight() / 2+10, Align.bottom);
        listArea.addActor(warning);

        FitLabel messageLabel = new FitLabel(Localization.getText("no-scores"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        messageLabel.setAlignment(Align.center);
        messageLabel.setPosition(listArea.getWidth()/2, warning.getY(Align.bottom) - 25, Align.top);
        listArea.addActor(messageLabel);
    }

    protected void showLoadFailed() {
        listArea.clear();

        Image warning = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        warning.setPosition(listArea.getWidth()/2, listArea.getHeight() / 2+20, Align.bottom);
        listArea.addActor(warning);

        FitLabel messageLabel = new FitLabel(Localization.getText("failed-to-load"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        messageLabel.setAlignment(Align.center);
        messageLabel.setPosition(listArea.getWidth()/2, warning.getY(Align.bottom) - 25, Align.top);
        listArea.addActor(messageLabel);

        NotificationButton retry = new NotificationButton(getWidth()/2, 91, 5, "try-again", "", 1.1f) {
            @Override
            protected void onPressed() {
                // Goes through reload, so the spinner shows while retrying with the same filters.
                reload();
            }
        };
        retry.setPosition(listArea.getWidth()/2, messageLabel.getY(Align.bottom) - 50, Align.top);
        listArea.addActor(retry);
    }

    protected void showFriendsEmpty() {
        listArea.clear();

        Image warning = new Image(context.loadSpriteDrawable("logo/forever-alone", "texture/menu/menu"));
        warning.setPosition(listArea.getWidth()/2, listArea.getHeight() / 2+10, Align.bottom);
        listArea.addActor(warning);

        FitLabel messageLabel = new FitLabel(Localization.getText("friend-list-empty"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        messageLabel.setAlignment(Align.center);
        messageLabel.setPosition(listArea.getWidth()/2, warning.getY(Align.bottom) - 25, Align.top);
        listArea.addActor(messageLabel);
    }


    protected void showBoard(Leaderboard board) {
        listArea.clear();

        // Nothing to show
        if (board.getTotal() == 0 || board.getScores().isEmpty()) {
            showNoScores();
            return;
        }
        // A friends board holding a single score is shown as an empty friend list rather than as a
        // one-row board.
        if (friendsOnly && board.getScores().size == 1) {
            showFriendsEmpty();
            return;
        }

        // Number our board properly
        if ((pageOffset != 0 || filterRank != 0) && !friendsOnly) {
            board.renumber(0);
        } else {
            board.renumber(1);
        }


        // Maps entry id to its row so the highlighted entry can be flashed once all rows exist.
        ObjectMap<Integer, ContextGroup> playerRows = new ObjectMap<Integer, ContextGroup>();

        boolean highlight = filterRank > 0;
        int ownId = styleBinding.getPrefs().getProfile().getId();
        // The podium appears on every friends board and on any global board that contains rank 1.
        boolean hasPodium = friendsOnly || board.getScoresByRank().containsKey(1);
        // The own entry is pinned below the list when hasOwnScore is false yet getOwnScore returns
        // an entry.
        boolean isOwnBottom = !board.hasOwnScore() && board.getOwnScore() != null;

        // Podium for the top three
        float rowHeight = 30, topPadding = 20;
        float yOffset = 0f;
        float bottomMargin = 75f;
        float width = listArea.getWidth();

        if (hasPodium) {
            BindableTable winnersTable = new BindableTable();
            winnersTable.setSize(listArea.getWidth(), 355f);
            winnersTable.setPosition(listArea.getWidth()/2, listArea.getHeight(), Align.top);
            listArea.addActor(winnersTable);

            // yOffset collects the height taken from the scroll pane: 355 for the podium and 75
            // for the pinned row.
            yOffset += winnersTable.getHeight();
            // Placing 2, then 1, then 3 puts first place in the middle column. Missing places are
            // skipped.
            int[] order = {2, 1, 3};
            for (int place : order) {
                PlayerScore entry = board.getScoresByRank().get(place);
                if (entry == null) continue;
                boolean win = entry.getId() == ownId;
                TopPlayerRow playerRow = new TopPlayerRow(winnersTable.getHeight()-topPadding, boardType, entry, win);
                winnersTable.add(playerRow).height(rowHeight);
                playerRows.put(entry.getId(), playerRow);
            }
        }
        // Own score pinned at the bottom
        if (isOwnBottom) {
            LeaderboardEntryRow playerRow = new LeaderboardEntryRow(width, boardType, board.getOwnScore(), true);
            playerRow.setPosition(listArea.getWidth() / 2, 0, Align.bottom);
            listArea.addActor(playerRow);

            int dividerY = 72;
            ThinDivider division = new ThinDivider(getWidth() - 100);
            division.setPosition(listArea.getWidth() / 2, dividerY, Align.bottom);
            listArea.addActor(division);

            // Pressing the percentage button sets filterRank to the own id, so reload sends
            // requestMyLeaderboard and the own row is highlighted.
            playerRow.addActionButton(percentOf(board.getOwnScore().getRank(), board.getTotal()));
            yOffset += bottomMargin;
            playerRow.getActionButton().addListener(new ScalePressListener(playerRow.getActionButton()) {
                @Override
                protected void onClicked() {
                    filterRank = ownId;
                    reload();
                }
            });
        }

        // Build local entries
        BindableTable table = new BindableTable();
        // 2 is Align.top, so short lists stay pinned to the top of the pane.
        table.align(2);
        bindChildren(table);

        ContextScrollPane pane = new ContextScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // For example, listArea is 853 high (1075 - 222); with a podium and a pinned row the pane
        // gets 853 - 355 - 75 = 423.
        pane.setSize(listArea.getWidth(), listArea.getHeight() - yOffset);

        // Raised by bottomMargin so it sits above the pinned row and its divider.
        pane.setPosition(listArea.getWidth() / 2, isOwnBottom ? bottomMargin : 0, Align.bottom);
        pane.setScrollingDisabled(true, false);
        listArea.addActor(pane);

        // Top element of a list
        if (!highlight && !friendsOnly && !hasPodium && pageOffset > 0) {
            addResetButton();
            table.add(new ArrowToggleButton(width, true) {
                @Override
                protected void onArrowClicked() {
                    if (pageOffset > 0) pageOffset--;
                    requestBoard(false);
                }
            }).expand();
        }

        // Add every row to the local list
        for (PlayerScore pd : board.getScores()) {
            // Ranks 1 to 3 are already on the podium and are not repeated in the list.
            if (hasPodium && pd.getRank() <= 3) continue;
            boolean ownPlayer = pd.getId() == ownId;
            LeaderboardEntryRow playerRow = new LeaderboardEntryRow(width, boardType, pd, ownPlayer);
            table.add(playerRow).expand();
            playerRows.put(pd.getId(), playerRow);
            // The percentage button is added only on global boards.
            if (ownPlayer && !friendsOnly) playerRow.addActionButton(percentOf(pd.getRank(), board.getTotal()));
        }

        // Bottom element
        if (!highlight && !friendsOnly && !board.getScoresByRank().containsKey(board.getTotal())) {
            table.add(new ArrowToggleButton(width, false) {
                @Override
                protected void onArrowClicked() {
                    pageOffset++;
                    requestBoard(false);
                }
            }).expand();
        }

        // Highlight mode scrolls to the entry, adds the reset button when no podium is shown, and
        // flashes the entry's row in whichever form it was built.
        if (highlight) {
            scrollToRank(filterRank, table, pane);
            if (!hasPodium) addResetButton();
            // Animations
            ContextGroup row = playerRows.get(filterRank);
            if (row != null) {
                if (row instanceof TopPlayerRow) {
                    ((TopPlayerRow) row).flashAvatar();
                } else if (row instanceof LeaderboardEntryRow) {
                    ((LeaderboardEntryRow) row).flashHighlight();
                }
            }
        }
    }

    @Override
    public void close(boolean animated) {
        // Cancel failures are only logged, so the view is always removed.
        try {
            if (pendingRequest != null)
                Gdx.net.cancelHttpRequest(pendingRequest);
        } catch (Exception e) {
            Log2.exception(e);
        }
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)),
                Actions.removeActor()
            ));
        }
    }

    protected void reload() {
        requestBoard(true);
    }

    protected void requestBoard(boolean showSpinner) {
        // Clear our contents to allow animations on navigate
        if (showSpinner) listArea.clear();
        if (showSpinner) spinner.setVisible(true);
        ProfileSessionManager session = styleBinding.getPrefs();
        ResultCallback<Leaderboard> callback = new ResultCallback<Leaderboard>() {
            @Override
            public void onSuccess(Leaderboard board) {
                spinner.setVisible(false);
                showBoard(board);
                // Cleared only after the board is drawn, so close can still cancel up to that
                // point.
                pendingRequest = null;
                // Analytics
                BasePreferences params = new BasePreferences();
                params.putString("type", boardType);
                styleBinding.getAnalytics().logEvent("leaderboard_view", params);
            }

            @Override
            public void onFailure(Throwable exception) {
                spinner.setVisible(false);
                showLoadFailed();
                pendingRequest = null;
            }
        };

        // Cancel the last in-flight request if any
        try {
            // Only one request is tracked, so any earlier one is cancelled before the new one
            // replaces it.
            if (pendingRequest != null) Gdx.net.cancelHttpRequest(pendingRequest);
        } catch (Exception e) {
            Log2.exception(e);
        }
        // The "king" board is requested as "win"
        String type = boardType.equals("king") ? "win" : boardType;
        if (friendsOnly) {
            // The friends board ignores paging and highlight, so both are reset.
            pageOffset = 0;
            filterRank = 0;
            pendingRequest = session.requestFriendLeaderboard(type, callback);
        } else if (filterRank <= 0) {
            // Without a highlight, the page at pageOffset is requested.
            pendingRequest = session.requestLeaderboardPage(type, pageOffset, callback);
        } else {
            pageOffset = 0;
            // The own entry has its own request
            if (filterRank == session.getProfile().getId()) {
                pendingRequest = session.requestMyLeaderboard(type, callback);
            } else {
                pendingRequest = session.requestLeaderboardEntry(type, filterRank, callback);
            }
        }
    }
}
