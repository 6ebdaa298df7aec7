package gameservice;

import de.calronex.gdxgamesvcs.IGameServiceListener;

import score.Score;

/**
 * Game service backend. Each action reports its outcome as a boolean.
 */
public interface GameService {

    void setListener(IGameServiceListener listener);

    boolean isConnected();



    boolean submitScore(Score score);

    boolean signIn();
    boolean signOut();

    boolean unlockAchievement(String achievementName);


}
