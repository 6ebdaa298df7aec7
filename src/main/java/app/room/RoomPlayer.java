package app.room;

import com.badlogic.gdx.utils.JsonValue;

import app.json.JsonPopulator;
import app.profile2.GameStats2;
import app.text.Localization;

/**
 * Describes a player.
 */
public class RoomPlayer extends JsonPopulator {
    private final int seat;
    private final int playerId;
    private final int points;

    public RoomPlayer(int seat, JsonValue data){
        super(data);

        this.seat = seat;
        playerId = data.getInt("id");
        points = data.getInt("points");
    }

    public int getOnlineRoundLosses() {
        return getIntOrZero("online_round_lose");
    }

    public int getOnlineRoundWins() {
        return getIntOrZero("online_round_win");
    }

    public int getOnlineWinRatio() {
        return GameStats2.roundedRatio(getOnlineRoundWins(), getOnlineRoundLosses());
    }

    public String getTier() {
        return getString("tier", null);
    }

    public int getXp() {
        return getIntOrZero("xp");
    }

    public boolean isBot(){
        return playerId <= -1;
    }

    public boolean isSeatEmpty(){
        return playerId == 0;
    }

    public boolean isReady(){
        return playerId >= 1;
    }

    /**
     * Gets the number of online games this player lost.
     * @return the online games lost.
     */
    public int getOnlineGameLosses(){
        return getIntOrZero("online_game_lose");
    }

    /**
     * Gets the number of online games this player won.
     * @return the online games won.
     */
    public int getOnlineGameWins(){
        return getIntOrZero("online_game_win");
    }

    /**
     * Gets the win rate level of the player.
     * @return the win rate level of this player.
     */
    public int getRating(){
        return GameStats2.winRateLevel(getOnlineGameWins(), getOnlineGameLosses());
    }

    public String getDisplayName(){
        return isSeatEmpty() ?  Localization.getText("seat-empty") : (isBot() ? "Bot " + (seat + 1): getString("username"));
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getPoints() {
        return points;
    }
}
