/*
 * Shows the players of one lobby game, fetched by id once the panel has its context. Each state
 * first clears all children: a spinner while the request runs, the group resolved as
 * "join-game-players-panel" on success, or an error icon with a retry button that restarts the
 * same request. A failure with ReasonedException instead sends the main menu to the multiplayer
 * screen and queues a caution toast.
 */
package ui.seats;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.ui.widget.LoadingSpinner;

import app.menu.NotificationButton;

import app.ui.binding.BindableGroup;

import app.ui.context.ContextGroup;

import app.callback.ResultCallback;

import app.room.RoomInfo;

import app.core.GameBase;

import app.menu2.MainMenu;

import multiplayer.lobby.MultiplayerScreen;

import dialog.CautionDialog;

import logging.Log2;

import app.text.Localization;

import theme.ColorPalette;

public class PlayersPanel extends BindableGroup {
    /**
     * Lobby game id, passed unchanged to the first request and to every retry.
     */
    private final String gameId;

    public PlayersPanel(float width, float height, String gameId) {
        this.gameId = gameId;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void loadPlayers() {
        // Clearing first lets a retry replace the error view instead of stacking on top of it.
        clear();
        Actor loading = new LoadingSpinner();
        loading.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        loading.setScale(.85f);
        addActor(loading);

        styleBinding.getPrefs().requestLobbyGame(gameId, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                // A failure while building the players view is logged instead of being thrown back
                // into the callback's caller.
                try { showPlayers(data); } catch (Throwable e) { Log2.exception(e); }
            }

            @Override
            public void onFailure(Throwable e) {
                try {
                    // A ReasonedException leads away from the panel with a localized reason, not
                    // to the retry view.
                    boolean expired = e instanceof ReasonedException;
                    if (expired) {
                        ((MainMenu) viewModel).openScreen(new MultiplayerScreen());
                        ((MainMenu) viewModel).queueToast(new CautionDialog(Localization.getText("exit-error-reason-6")));
                    } else {
                        showLoadFailed();
                    }
                } catch (Throwable t) { Log2.exception(t); }
            }
        });
    }

    private void showLoadFailed() {
        clear();
        Actor logo = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        // The icon sits 100 above centre, and the label and button below are each placed relative
        // to the bottom edge of the actor above them.
        logo.setPosition(getWidth() / 2f, getHeight() / 2f + 100f, Align.center);
        addActor(logo);

        Label labelFailed = new Label(Localization.getText("failed-to-load"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        labelFailed.setAlignment(Align.center);
        labelFailed.setFontScale(.9f);
        labelFailed.setPosition(getWidth() / 2f, logo.getY(Align.bottom) - 30f, Align.top);
        addActor(labelFailed);

        // The button is 400 narrower than the panel, leaving a 200 margin on each side.
        Actor btnTry = new NotificationButton(getWidth() - 400f, 100f, 5,
                "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                // Retry runs the whole load path again, spinner included.
                loadPlayers();
            }
        };
        btnTry.setPosition(getWidth() / 2f, labelFailed.getY(Align.bottom) - 150f, Align.bottom);
        addActor(btnTry);
    }

    private void showPlayers(RoomInfo roomInfo) {
        clear();
        // Panel size and room data go to the resolved component, which lays out the seats itself.
        ContextGroup group = GameBase.resolve("join-game-players-panel", ContextGroup.class,
                getWidth(), getHeight(), roomInfo);
        group.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(group);
    }

    @Override
    protected void onContextAttached() {
        loadPlayers();
    }
}
