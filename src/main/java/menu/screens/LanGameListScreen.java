/*
 * Shows the games a DiscoveryHandler, passed in by its owner, reports: a scrollable two-column
 * grid of GameEntryCard items, with a spinner until the first result arrives. It only installs a
 * callback on the handler. The callback adds one card per found server and, if the search ends
 * with none, swaps to a "no games found" view whose retry button rebuilds the list. Card taps
 * reach onGameChosen, which the owner overrides.
 */
package menu.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.LoadingSpinner;
import net.veltavo.DiscoveryHandler;
import net.veltavo.ServerInfo;
import theme.ColorPalette;
import assets.Assets;

public class LanGameListScreen extends BindableGroup {

    /**
     * Owned by the caller; this class sets its callback but never disposes it.
     */
    private final DiscoveryHandler discoveryClient;

    public LanGameListScreen(float width, float height, DiscoveryHandler discoveryClient) {
        this.discoveryClient = discoveryClient;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void showGameList() {
        clear();
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
        ContextTable gamesTable = new ContextTable();
        gamesTable.align(Align.center);
        gamesTable.padTop(30f);
        ContextScrollPane scroll = new ContextScrollPane(gamesTable, new ScrollPane.ScrollPaneStyle());
        scroll.setSize(getWidth() - 20, getHeight() - 10);
        scroll.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Horizontal scrolling is disabled, so the grid scrolls only vertically.
        scroll.setScrollingDisabled(true, false);
        addActor(scroll);
        LoadingSpinner loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(loadingSpinner);
        // Local to this build of the list, so a retry starts again from empty. It only records
        // whether any server arrived.
        Array<ServerInfo> SERVERS = new Array<>();
        // Each build installs a fresh callback tied to that build's table and spinner.
        discoveryClient.setCallback(new DiscoveryHandler.Callback() {
            @Override
            public void onServerFound(ServerInfo gameInfo) {
                // Removing the spinner on every result is harmless after the first, since remove
                // on an actor with no parent does nothing.
                loadingSpinner.remove();
                SERVERS.add(gameInfo);
                GameEntryCard item = new GameEntryCard(gameInfo) {
                    @Override
                    protected void onTap() {
                        LanGameListScreen.this.onGameChosen(this.gameInfo);
                    }
                };
                // getColumn is the new cell's column index. After the second card of a row (column
                // 1) a new row starts, giving two cards per row; spaceRight 20 and padBottom 15
                // separate them.
                if (gamesTable.add(item).spaceRight(20).padBottom(15).getColumn() == 1)
                    gamesTable.row();
            }

            @Override
            public void onSearchEnd() {
                loadingSpinner.remove();
                // Only an empty result switches to the no-games view; otherwise the cards already
                // found stay.
                if (SERVERS.isEmpty())
                    showNoGamesFound();
            }
        });
    }

    private void showNoGamesFound() {
        clear();
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
        Actor noGamesLogo = new Image(Assets.getRegion("logo/caution", "texture/menu/menu"));
        // The logo sits 100 above the centre, and the message hangs 30 below the logo.
        noGamesLogo.setPosition(getWidth() / 2f, getHeight() / 2 + 100, Align.center);
        addActor(noGamesLogo);
        Label info = new Label(Localization.getText("no-games-found"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        info.setAlignment(Align.center);
        info.setFontScale(0.9f);
        info.setPosition(getWidth() / 2f, noGamesLogo.getY(Align.bottom) - 30f, Align.top);
        addActor(info);
        Actor retryButton = new NotificationButton(650f, 91f, 5,
                "refresh-list",
                "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                // Retry rebuilds the whole list view and installs a new callback.
                LanGameListScreen.this.showGameList();
            }
        };
        retryButton.setPosition(getWidth() / 2, 135f, Align.bottom);
        addActor(retryButton);
    }

    @Override
    protected void onContextAttached() {
        showGameList();
    }

    // Always overridden by the owner of the list
    protected void onGameChosen(ServerInfo gameInfo) {
        // throw null raises a NullPointerException, so a list whose owner does not override this
        // fails when a card is tapped.
        throw null;
    }

}
