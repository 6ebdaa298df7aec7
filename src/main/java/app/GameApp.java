package app;

import com.badlogic.gdx.Gdx;

import app.core.GameBase;
import app.core.GameHost;
import app.profile2.ProfileSessionManager;
import app.rewarded.RewardedProvider;
import app.store3.PurchaseManagerBase;
import services.Analytics;

/**
 * Static access to the running game, the GameBase that libGDX runs as its application listener.
 * Each call reads the game's current object, so a value the game has not set yet is null.
 */
public final class GameApp {

    private GameApp() {
    }

    private static GameBase game() {
        return (GameBase) Gdx.app.getApplicationListener();
    }

    /**
     * The player's session: profile, server calls and their events.
     */
    public static ProfileSessionManager getSessionManager() {
        return game().getPrefs();
    }

    public static PurchaseManagerBase getPurchaseManager() {
        return game().getNetwork();
    }

    public static RewardedProvider getRewardedProvider() {
        return game().getStore();
    }

    public static Analytics getAnalytics() {
        return game().getAnalytics();
    }

    /**
     * The platform application the game runs in.
     */
    public static GameHost getHost() {
        return game().getHost();
    }
}
