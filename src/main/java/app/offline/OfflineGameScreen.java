/*
 * Runs an offline match inside a game session and lets it be resumed later by storing the game as
 * Base64-encoded JSON in preferences under "offline_game". startGame loads the table assets; once
 * they are ready, startMatch builds or restores the game, shows a TableScreen whose per-frame hook
 * drives update, and seats the local player. The save is written on pause and dispose. It is
 * removed on game over, on a forced new game, or when the stored data fails to load. Incoming
 * events are queued into the game on the render thread.
 */
package app.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.melbeno.pocket.game.InvalidPlayerJoinException;

import app.core.GameBase;
import app.events.Event;
import app.events.EventListener;
import app.game.PlayerStatus;
import game.screen.BaseGameScreen;
import game.table.TableScreen;
import game2.GameSession;
import loading.LoadingScreen;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import registry.StringBundle;
import app.render.FrameHook;

public class OfflineGameScreen extends GameSession {

    private OfflineGame game;
    private final boolean forceNew;
    private boolean isNewGame;

    public OfflineGameScreen(GameBase ctx, PlayerStatus player, String gameKey, String gameName, boolean newGame) {
        super(ctx, player, gameKey, gameName, false);
        this.forceNew = newGame;
    }

    // build the game logic and show the table screen with listeners
    private void startMatch() throws InvalidPlayerJoinException {
        // loadOrCreateGame also sets isNewGame, so it must run before the resume check below and
        // before startGame reads that flag.
        game = loadOrCreateGame();

        // copy saved state -> player if resuming
        if (!isNewGame) {
            // Resuming copies the saved score and bet back into the session config so the player
            // state matches the restored game.
            final var state = game.getConfig();
            config.setScore(state.getScore());
            config.setBet(state.getBet());
        }

        network = new TableScreen(host, this) {
            @Override
            public void pause() {
                super.pause();
                saveGame(); // save before we leave the game
            }
        };

        network.addPanel(new FrameHook() {
            @Override
            public void beforeFrame() {
            }

            @Override
            public void afterFrame() {
                // Drives game and session updates once after every rendered frame.
                update();
            }
        });

        host.setScreen(network);

        // clear saved game on finish
        game.registerListener("game_over", new EventListener() {
            @Override
            public void onEvent(Event event) {
                clearSavedGame();
            }
        });

        final var profile = host.getPrefs();
        final var status = profile.buildStatusSnapshot();
        game.startGame(new OfflineGameListener(this, profile), status, isNewGame);
    }

    // load saved game or make a fresh one
    public OfflineGame loadOrCreateGame() {
        // Starts true and turns false only after a stored game decodes and initializes; every
        // fallback returns a fresh game built from config.
        isNewGame = true;
        String save = host.getAudio().getString("offline_game", null);
        if (save == null) {
            return new OfflineGame(config);
        }

        // A forced new game deletes any stored save instead of keeping it for a later resume.
        if (forceNew) {
            clearSavedGame();
            return new OfflineGame(config);
        }

        try {
            Json json = new Json();
            OfflineGame game = json.fromJson(OfflineGame.class, Base64Coder.decodeString(save));
            game.initialize();
            isNewGame = false;
            return game;
        } catch (Exception e) {
            // A save that fails to decode or initialize is logged and deleted, so the next load
            // does not fail on it again.
            Log2.exception(e);
            clearSavedGame();
            return new OfflineGame(config);
        }
    }

    // remove saved game
    public void clearSavedGame() {
        host.getAudio().remove("offline_game");
    }

    // save current game
    public void saveGame() {
        // With no game, or a finished one, there is nothing to resume, so the stored copy is
        // removed rather than rewritten.
        if (game == null || game.isGameOver()) {
            clearSavedGame();
            return;
        }
        try {
            String json = game.toJson();
            // A null serialization clears the stored save and writes nothing.
            if (json == null) {
                clearSavedGame();
            }
            if (json == null) {
                return;
            }
            String encoded = Base64Coder.encodeString(json);
            host.getAudio().putString("offline_game", encoded);
        } catch (Exception e) {
            Log2.exception(e);
        }
    }

    @Override
    public void update() {
        game.update();
        super.update();
    }

    // hand incoming events to the game on the render thread
    @Override
    public void handleEvent(final Object event) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.queueIncoming(event);
            }

        });
    }

    @Override
    public void dispose() {
        saveGame(); // store current game state
        super.dispose();
        // game is still null if dispose runs before startMatch; in that case saveGame above has
        // only cleared the save.
        if (game != null) {
            game.dispose();
        }
    }

    @Override
    public void startGame() {
        final StringBundle assets = new StringBundle();
        assets.setVersion(25);
        assets.merge(LoadingScreen.createAssetList());
        assets.merge(BaseGameScreen.createAssetQueue(gameType, title));

        host.getStage().loadAssets(assets, new DefaultLoadCallback() {
            @Override
            public void onProgress(float progress) {
                updateTimer(progress);
            }

            @Override
            public void onComplete() {
                try {
                    onTableReady();
                    startMatch();
                } catch (Exception e) {
                    Log2.exception(e);
                    // Any failure while building the match is logged and recorded as pending index
                    // 11 instead of escaping the load callback.
                    setPendingIndex(11);
                }
            }
        });
    }
}
