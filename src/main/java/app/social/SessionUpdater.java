/*
 * Called every frame to keep the profile session in step with the server and to pump the socket
 * message dispatcher. update does nothing until the profile is ready. It then pumps the
 * dispatcher, and for a profile with a positive id builds a state key from the current game and
 * decides whether to call updateSession. A successful call connects the socket, clears the
 * duplicate-session flag, notifies refresh listeners when data changed and may queue a
 * championship prompt. A failure sets the duplicate or update-required flag and disconnects. reset
 * clears both flags and restarts the timing.
 */
package app.social;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.profile.exception.DuplicateUserSessionException;
import com.melbeno.pocket.profile.exception.UpdateRequiredException;
import app.callback.ResultCallback;
import app.config.RemoteConfig;
import app.core.GameBase;
import app.core.Updatable;
import app.menu2.MainMenu;
import app.network.handlers.ChatMessageHandler;
import app.network.handlers.FriendHandler;
import app.network.handlers.InviteHandler;
import app.network.handlers.LogoutHandler;
import app.network.handlers.ReportHandler;
import app.network.handlers.RequestCountHandler;
import app.profile2.ProfileSessionManager;
import dialog.ChampionshipDialog;
import game.screen.BaseGameScreen;
import logging.Log2;
import websocket2.WebSocketClient;

public class SessionUpdater implements Updatable {
    private final GameBase app;
    private Refreshable refreshListener;
    private final ProfileSessionManager session;
    private final WebSocketClient dispatcher;

    private String lastStateKey;
    private long lastUpdateTime;
    private boolean urgent;
    private boolean duplicateSession, updateRequired, stale;

    public SessionUpdater(GameBase app, ProfileSessionManager session) {
        this.app = app;
        this.session = session;
        // Each server message type is routed to one handler, and all handlers are registered once
        // here.
        dispatcher = new WebSocketClient(session);
        dispatcher.addHandler("chat_message", new ChatMessageHandler(app));
        dispatcher.addHandler("game_invites", new InviteHandler(app));
        dispatcher.addHandler("online_friends", new FriendHandler(app));
        dispatcher.addHandler("friend_requests", new RequestCountHandler(app));
        dispatcher.addHandler("profile_update", new LogoutHandler(app));
        dispatcher.addHandler("championship_game_start", new ReportHandler(app));
    }

    @Override
    public void update() {
        if (!session.isProfileReady()) {
            return;
        }
        // The dispatcher is pumped before the id check, so it keeps running even when the profile
        // id is 0 or below.
        dispatcher.update();
        if (session.getProfile().getId() <= 0) {
            return;
        }
        Screen currentScreen = app.getScreen();
        boolean gameScreen = currentScreen instanceof BaseGameScreen;
        boolean gameActive = gameScreen && ((BaseGameScreen) currentScreen).getSession().isMatchActive();
        String currentGameId = gameScreen ? ((BaseGameScreen) currentScreen).getSession().getGameId() : null;
        // The key is "o-y" outside a game screen and "<gameId>-x" during an active match. Any
        // change from the last key forces an update.
        String stateKey = (currentGameId == null ? "o" : currentGameId) + (gameActive ? "-x" : "-y");
        // An update is forced when the updater was marked stale, when the state key changed, or
        // when the remote interval has passed (default 90 seconds).
        boolean shouldUpdate = stale || !stateKey.equals(lastStateKey)
                || TimeUtils.timeSinceMillis(lastUpdateTime) >= RemoteConfig.getInt2("session_update_interval", 90) * 1000L;
        // While the socket is connected, only the forced cases above trigger a poll.
        if (!shouldUpdate && dispatcher.isConnected()) {
            return;
        }
        // This is a threshold, not an elapsed time. When disconnected, polls use initialPollMs
        // outside game screens or when urgent, and idlePollMs on a game screen otherwise.
        long elapsed = !gameScreen ? ProfileSessionManager.initialPollMs
                : (urgent ? ProfileSessionManager.initialPollMs : ProfileSessionManager.idlePollMs);
        if (!shouldUpdate && TimeUtils.timeSinceMillis(lastUpdateTime) < elapsed) {
            return;
        }
        // The time and key are stored before the asynchronous call, so later frames do not repeat
        // it while it is pending. stale is cleared now, so a markStale during the request causes
        // another poll.
        lastUpdateTime = TimeUtils.millis();
        lastStateKey = stateKey;
        stale = false;
        session.updateSession(currentGameId, gameActive, urgent, false, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean refreshed) {
                try {
                    dispatcher.connect();
                    duplicateSession = false;
                    if (refreshed) {
                        notifyRefresh();
                    }
                    openChampionshipGame();
                } catch (Exception exception) {
                    logging.Log2.exception(exception);
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                try {
                    if (exception instanceof DuplicateUserSessionException) {
                        onDuplicateSession();
                    } else if (exception instanceof UpdateRequiredException) {
                        onUpdateRequired();
                    }
                } catch (Exception e) {
                    Log2.exception(e);
                }
            }
        });
    }

    public void markStale() {
        stale = true;
    }

    public boolean isDuplicateSession() {
        return duplicateSession;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    /**
     * Checks whether the websocket client is connected.
     *
     * @return true if the websocket client is connected
     */
    public boolean hasPending() {
        return dispatcher.isConnected();
    }

    /**
     * The flag stays set until a successful update or a reset. If a game screen is showing, its
     * game session is also disposed.
     */
    protected void onDuplicateSession() {
        duplicateSession = true;
        dispatcher.disconnect();
        if (!(app.getScreen() instanceof BaseGameScreen)) {
            return;
        }
        ((BaseGameScreen) app.getScreen()).getSession().dispose();
    }

    /**
     * The listener set through setRefreshListener is called first, then the current screen if it
     * implements Refreshable. Both are called when both are present.
     */
    public void notifyRefresh() {
        Refreshable hooked = refreshListener;
        if (hooked != null) {
            hooked.refresh();
        }
        Screen screen = app.getScreen();
        if (screen instanceof Refreshable) {
            ((Refreshable) screen).refresh();
        }
    }

    /**
     * Only reset clears this flag; a later successful update does not.
     */
    protected void onUpdateRequired() {
        updateRequired = true;
        dispatcher.disconnect();
    }

    /**
     * Setting lastStateKey to null makes the next key comparison fail, so the next update with a
     * ready profile polls at once. The stale flag is left as it is.
     */
    public void reset() {
        updateRequired = false;
        duplicateSession = false;
        lastUpdateTime = TimeUtils.millis();
        lastStateKey = null;
        dispatcher.disconnect();
    }

    public void setRefreshListener(Refreshable refresh) {
        this.refreshListener = refresh;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    /**
     * This runs after every successful update. It queues a prompt only when the cached payload has
     * an active championship game, the screen is the main menu, and more than 15 seconds have
     * passed since ChampionshipDialog.startTime. That 15-second window is the only throttle here.
     */
    public void openChampionshipGame() {
        SocialState state = session.getCachedPayload();
        if (state == null) {
            return;
        }
        ChampionshipGame game = state.getChampionshipGame();
        if (game == null || !game.isActive()) {
            return;
        }
        Screen screen = app.getScreen();
        if (!(screen instanceof MainMenu)) {
            return;
        }
        if (TimeUtils.timeSinceMillis(ChampionshipDialog.startTime) <= 15000) {
            return;
        }
        ((MainMenu) screen).queueToast(new ChampionshipDialog(game));
    }
}
