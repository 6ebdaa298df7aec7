package app.network.handlers;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import app.lobby2.LobbyPanel;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.social.SessionUpdater;
import app.social.SocialState;
import app.social2.SocialPanel;
import dialog.base.FadingPanel;
import dialog.base.PanelListener;
import logging.Log2;

/**
 * Base class for handlers of incoming server messages. Holds the game
 * instance plus the small utility methods the handlers share.
 */
public abstract class BaseHandler {

    /** The game instance. */
    protected final GameBase game;

    public BaseHandler(GameBase game) {
        this.game = game;
    }

    /**
     * Handles the given JSON message.
     *
     * @param message packet payload from the server
     */
    public abstract void handle(JsonValue message);

    /**
     * Forwards ``panel`` to the current screen if it implements
     * :class:`PanelListener`. Errors thrown by the screen are logged.
     *
     * @param panel dialog / panel to dispatch
     */
    public void dispatch(FadingPanel panel) {
        // Screens that don't implement PanelListener never receive the panel, and nothing is
        // logged.
        final Screen screen = game.getScreen();
        if (screen instanceof PanelListener) {
            // Any Throwable from the screen is caught and logged, so it never reaches the
            // handler's caller.
            try {
                ((PanelListener) screen).queueToast(panel);
            } catch (Throwable ex) {
                Log2.exception(ex);
            }
        }
    }

    /**
     * Returns the cached :class:`SocialState` from preferences,
     * or ``null`` if there is none.
     *
     * @return social state, or ``null``
     */
    protected SocialState getSocialState() {
        // May be null. The handlers return early when it is.
        return game.getPrefs().getCachedPayload();
    }

    /**
     * Returns the current page of the main menu's side panel, or
     * ``null`` if the player isn't on the main menu or there is no
     * side panel.
     *
     * @return current social page, or ``null``
     */
    protected SocialPanel getActiveSession() {
        final Screen screen = game.getScreen();
        // Only the main menu has a side panel here. Every other screen gives null.
        if (!(screen instanceof MainMenu)) {
            return null;
        }
        final LobbyPanel panel = ((MainMenu) screen).getSidePanel();
        if (panel == null) {
            return null;
        }
        return panel.getCurrentPage();
    }

    /**
     * Updates the session alert from the cached payload, saves it, and
     * notifies the session updater if there is one.
     */
    protected void saveState() {
        final ProfileSessionManager prefs = game.getPrefs();
        // The alert is updated from the cached payload and saved before the updater is notified.
        prefs.getSessionAlert().update(prefs.getCachedPayload());
        prefs.saveSessionAlert();

        SessionUpdater sync = prefs.getSessionSync();
        // The updater may be absent, in which case saving still happens.
        if (sync != null) {
            sync.notifyRefresh();
        }
    }
}
