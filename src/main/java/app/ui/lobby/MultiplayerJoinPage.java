/*
 * Builds the menu page for joining a room. It creates a NavLayout with the top bar and side bar
 * hidden and the right panel shown. It then centers a full-size MultiplayerLobby for the given
 * room inside it.
 */
package app.ui.lobby;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.menu2.MenuPage;

import app.navigation.LayoutOptions;

import app.navigation.NavLayout;

import app.ui.binding.BindableGroup;

import app.room.RoomInfo;

public class MultiplayerJoinPage extends MenuPage {

    private final RoomInfo gameConfig;

    public MultiplayerJoinPage(RoomInfo gameConfig) {
        super("multiplayer-join");
        this.gameConfig = gameConfig;
    }

    @Override
    protected void build() {
        LayoutOptions opts = new LayoutOptions();
        opts.showTopBar = false;
        opts.showSideBar = false;
        opts.showRightPanel = true;
        // The help target is the screen resolved as this page's parent.
        opts.helpTarget = resolveParentScreen();

        BindableGroup layout = NavLayout.createWithOptions(this, opts);

        Actor lobby = new MultiplayerLobby(layout.getWidth(), layout.getHeight(), gameConfig);
        lobby.setPosition(layout.getWidth() / 2, layout.getHeight() / 2, Align.center);
        // Named "pageContent" so the lobby can be found by actor name.
        lobby.setName("pageContent");
        layout.addActor(lobby);
    }
}
