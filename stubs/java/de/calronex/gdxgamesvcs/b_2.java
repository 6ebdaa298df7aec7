// Stand-in for de.calronex.gdxgamesvcs.b_2, the obfuscated Google Play Games client of gdx-gamesvcs
// (renamed, not served here). k(activity, enableDrive) is its initialize and returns the client
// itself. There are no Play Games services here: signing in reports the service unreachable and
// every other call answers false.
package de.calronex.gdxgamesvcs;

import android.app.Activity;

import gameservice.GameService;

import remoteachievements.AchievementsCallback;

public class b_2 implements GameService {

    private IGameServiceListener listener;

    public b_2() {
    }

    public GameService k(Activity activity, boolean enableDriveApi) {
        return this;
    }

    @Override
    public void setListener(IGameServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean submitScore(AchievementsCallback callback) {
        // Not connected: the achievements cannot be fetched, and the callback is not called.
        return false;
    }

    @Override
    public boolean signIn() {
        if (listener != null) {
            listener.a(IGameServiceListener.GsErrorType.errorServiceUnreachable,
                    "Google Play Games services are not available", null);
        }
        return false;
    }

    @Override
    public boolean signOut() {
        return false;
    }

    @Override
    public boolean unlockAchievement(String achievementName) {
        return false;
    }
}
