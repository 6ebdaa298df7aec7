/*
 * Profile whose level is 0 for guests and otherwise the league ScoreUtil computes from getRp and
 * online wins.
 */
package game3;

import app.game.UserProfile;

public class DefaultPlayer extends UserProfile {
    @Override
    public int getLevel() {
        if (isGuest()) return 0;
        return ScoreUtil.scoreRound(getRp(), getOnlineGameWins());
    }

    public DefaultPlayer(String s) {
        super(s);
    }

    public DefaultPlayer() {
    }

}
