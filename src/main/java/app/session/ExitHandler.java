/*
 * Leaves a running game session and returns to the main menu. exitGame first makes sure the
 * loading screen's assets are loaded, retrying itself after loading if not, then shows the loading
 * screen and posts the session disposal to the next frame. Depending on the exit reason and
 * whether the session is turn-locked, it either goes straight to showError or first reloads the
 * profile details and calls the subclass's restoreScreen. showError reloads the loading and menu
 * assets, opens a new MainMenu with the multiplayer or home screen, and then shows a
 * duplicate-session popup, a notification, the end-of-game input handling or an error dialog.
 */
package app.session;

import app.core.GameBase;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.profile2.ProfileSessionManager;
import app.home.HomeScreen;
import multiplayer.lobby.MultiplayerScreen;
import app.ui.popups.DuplicateSessionPopup;
import app.callback.VoidCallback;
import app.audio.SoundPlayer;
import app.game.PlayerStatus;
import app.reward.RewardCache;
import app.text.Localization;
import achievements.AchievementManager;
import asset.loading.AssetLoadQueue;
import asset.loading.DefaultLoadCallback;
import game.session.GameSession;
import loading.LoadingScreen;
import logging.Log2;
import notifications.NotificationQueue;
import registry.StringBundle;

import com.badlogic.gdx.Gdx;

/**
 * Handles session exit and asset reloading.
 * 
 * This class manages:
 * - Graceful exit from game sessions
 * - Asset reloading when switching contexts
 * - Error display and recovery
 * - Profile refresh after matches
 */
public abstract class ExitHandler {

    private final GameBase game;
    private final GameSession session;

    public ExitHandler(GameBase game, GameSession session) {
        this.game = game;
        this.session = session;
    }

    /**
     * Maps exit reason codes to localization keys.
     */
    private String errorReasonKey(int code) {
        // Some codes share a message key, e.g. 3 and 4 both use "exit-error-reason-5"; other codes
        // build the key from the number, so 7 gives "exit-error-reason-7".
        switch (code) {
            case 2:   return "exit-error-reason-9";
            case 3:
            case 4:   return "exit-error-reason-5";
            case 11:  return "unknown-error";
            default:  return "exit-error-reason-" + code;
        }
    }

    /**
     * Reloads the menu assets, opens the main menu and shows what fits the exit reason.
     */
    private void showError(int reason) {
        StringBundle assets = new StringBundle();
        assets.merge(LoadingScreen.createAssetList());
        assets.merge(MainMenu.createAssets());
        assets.setVersion(50);

        game.getStage().reloadAssets(assets, new DefaultLoadCallback() {

            @Override
            public void onComplete() {
                SoundPlayer audio = game.getSettings2();
                // Sound is unmuted before the menu opens so the error sound below can play.
                audio.setMuted(false);

                MainMenu menu = new MainMenu(game);
                game.setScreen(menu);

                PlayerStatus status = session.getConfig();

                // The multiplayer screen opens only when the status is passed but not ready;
                // otherwise the home screen opens.
                menu.openScreen(status.isPassed() && !status.isReady()
                        ? new MultiplayerScreen()
                        : new HomeScreen());

                // Reason 13 shows the duplicate-session popup; reason 8 or a turn-locked session
                // shows a pending notification when the session is turn-locked and one is pending,
                // otherwise it calls the end-of-game input handling; every other reason shows a
                // caution dialog and plays the error sound.
                if (reason == 13) {
                    menu.showPopup(new DuplicateSessionPopup());
                } else if (reason == 8 || session.isTurnLocked()) {
                    NotificationQueue notif = game.getNotifications();
                    if (session.isTurnLocked() && notif.isPending()) {
                        notif.show();
                    } else {
                        game.getInputs().onGameEnded(status.isPassed());
                    }
                } else {
                    menu.showPopup(new MenuDialog(530f, "logo/caution",
                            Localization.getText(errorReasonKey(reason))));
                    audio.play2("audio/misc/error");
                }
            }
        });
    }

    /**
     * Performs a graceful exit from the current session.
     * 
     * @param reason Exit reason code
     */
    public void exitGame(int reason) {
        ProfileSessionManager prefs = game.getPrefs();
        AssetLoadQueue assets = game.getStage();
        // Old load listeners are cleared so callbacks from an earlier load do not fire into this
        // exit.
        assets.clearListeners();

        StringBundle loadingAssets = LoadingScreen.createAssetList();

        // If the loading screen's assets are missing they are loaded first and exitGame is called
        // again with the same reason once loading completes.
        if (!assets.isLoaded(loadingAssets)) {
            loadingAssets.setVersion(-1);
            assets.loadAssets(loadingAssets, new DefaultLoadCallback() {
                @Override
                public void onComplete() {
                    exitGame(reason);
                }
            });
            return;
        }

        game.setScreen(new LoadingScreen(game));

        // Disposal runs on the next frame and any throwable is logged, so a failing dispose does
        // not stop the exit.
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

        // For reasons other than 8 on a session that is not turn-locked, the profile reload is
        // skipped; the posted showError runs after the disposal posted above.
        if (reason != 8 && !session.isTurnLocked()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showError(reason);
                }
            });
            return;
        }

        PlayerStatus status = session.getConfig();
        // Progress sync is requested only for a passed, not ready, non-practice, startable and
        // turn-locked session.
        boolean shouldSyncProgress = status.isPassed()
                && !status.isReady()
                && !session.isPractice()
                && session.isStartable()
                && session.isTurnLocked();

        // The "challenges" cache entry is dropped for any passed, not ready, non-practice session,
        // even when no sync is marked.
        if (status.isPassed() && !status.isReady() && !session.isPractice()) {
            RewardCache progress = prefs.getProgressTracker();
            if (shouldSyncProgress) {
                progress.markSyncPending();
            }
            prefs.getCache().remove("challenges");
        }

        // Both outcomes end in showError; only success first lets the subclass restore the current
        // screen.
        prefs.loadProfileDetails(new VoidCallback() {
            @Override
            public void onFailure(Throwable error) {
                showError(reason);
            }

            @Override
            public void onSuccess() {
                restoreScreen(game.getCurrentScreen());
                showError(reason);
            }
        }, 2000, shouldSyncProgress);
    }

    /**
     * Restores UI state after successful reload.
     */
    protected abstract void restoreScreen(AchievementManager current);
}
