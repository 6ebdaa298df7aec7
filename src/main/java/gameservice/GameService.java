/*
 * Contract for a game-services backend: a listener, connection state, sign-in and sign-out, score
 * submission and achievement unlocking, each action reporting a boolean.
 */
package gameservice;

import de.calronex.gdxgamesvcs.IGameServiceListener;

import remoteachievements.AchievementsCallback;

public interface GameService {

    void setListener(IGameServiceListener listener);

    boolean isConnected();



    boolean submitScore(AchievementsCallback score);

    boolean signIn();
    boolean signOut();

    boolean unlockAchievement(String achievementName);


}
