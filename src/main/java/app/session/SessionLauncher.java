/*
 * Starts a new game session in place of the current one. launch makes sure the loading screen's
 * assets are loaded, retrying itself after loading if not, then shows the loading screen and posts
 * two runnables: one disposes the current session and the next creates and starts the new one.
 */
package app.session;

import app.core.GameBase;
import app.room.ServerInfo;
import game.session.GameSession;
import game.session.GameSessionFactory;
import asset.loading.AssetLoadQueue;
import asset.loading.DefaultLoadCallback;
import loading.LoadingScreen;
import logging.Log2;
import registry.StringBundle;

import com.badlogic.gdx.Gdx;

/**
 * Handles session launching.
 * 
 * This class manages:
 * - Launching new game sessions
 * - Asset loading before the switch
 */
public class SessionLauncher {

    private final GameBase game;
    private final GameSession session;

    public SessionLauncher(GameBase game, GameSession session) {
        this.game = game;
        this.session = session;
    }

    /**
     * Launches a new session with the given server and code.
     * 
     * @param server Target server info
     * @param code Code passed on to the session factory
     */
    public void launch(final ServerInfo server, final String code) {
        AssetLoadQueue assets = game.getStage();
        // Old load listeners are cleared so earlier load callbacks do not fire during the launch.
        assets.clearListeners();

        StringBundle loadingAssets = LoadingScreen.createAssetList();

        // If the loading assets are missing they are loaded first and launch runs again with the
        // same server and code when done.
        if (!assets.isLoaded(loadingAssets)) {
            loadingAssets.setVersion(-1);
            assets.loadAssets(loadingAssets, new DefaultLoadCallback() {
                @Override
                public void onComplete() {
                    launch(server, code);
                }
            });
            return;
        }

        game.setScreen(new LoadingScreen(game));

        // Disposal errors are logged so they do not block the posted launch that follows.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    session.dispose();
                } catch (Throwable e) {
                    Log2.exception(e);
                }
            }
        });

        // Posted after the disposal, so the new session is created once the old one has been
        // disposed.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The factory is looked up under the "game-session-factory" key.
                GameSessionFactory factory = GameBase.resolve(
                        "game-session-factory", GameSessionFactory.class);

                // The new session reuses the old session's config, game type and title, and takes
                // the given server and code; it starts right away.
                factory.createSessionExtended(
                        game,
                        server,
                        session.getConfig(),
                        session.getGameType(),
                        session.getTitle(),
                        false,
                        code,
                        false,
                        0).startGame();
            }
        });
    }
}
