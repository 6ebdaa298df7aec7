/*
 * Stores a player's game and round win and loss counts and win streaks. It reads and writes them
 * as JSON under fixed keys, with missing keys read as 0. Values grow by adding GameReward deltas,
 * and are shown as percentages, a win-to-loss ratio and a win-rate level from 0 to 2. Both the
 * JsonValue constructor and read use the same keys as write, so saved stats load back unchanged.
 */
package app.profile2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pocket.profile.solo.GameReward;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GameStats2 implements Json.Serializable {
    protected int gameWin;
    protected int gameLose;
    protected int gamesPlayed;
    protected int roundWin;
    protected int roundLose;
    protected int currentWinStreak;
    protected int highestWinStreak;

    public GameStats2(JsonValue json) {
        this.gameWin = json.getInt("game_win", 0);
        this.gameLose = json.getInt("game_lose", 0);
        this.gamesPlayed = json.getInt("game_played", 0);
        this.roundWin = json.getInt("round_win", 0);
        this.roundLose = json.getInt("round_lose", 0);
        this.currentWinStreak = json.getInt("round_win_streak_current", 0);
        this.highestWinStreak = json.getInt("round_win_streak_highest", 0);
    }

    /**
     * The win percentage over decided games sets the level. For example, 7 wins and 3 losses give
     * 70%, which is level 2. One win and one loss give 50%, which is level 1. No games at all give
     * level 0.
     */
    public static int winRateLevel(int gameWin, int gameLose) {
        final float num;
        if (gameWin == 0 && gameLose == 0) {
            num = 0.0f;
        } else {
            num = gameWin * 100.0f / (gameWin + gameLose);
        }
        if (num >= 70.0f) {
            return 2;
        }
        if (num >= 50.0f) {
            return 1;
        }
        return 0;
    }

    private String formatPercent(int num, int gamesPlayed) {
        float percent;
        // When num is at least gamesPlayed, or gamesPlayed is 0, the result is fixed: 0% for num
        // 0, otherwise 100%. So counts above the total are capped.
        if (num < gamesPlayed && gamesPlayed != 0) {
            percent = (num / (float)gamesPlayed) * 100.0f;
        } else {
            if (num == 0) {
                percent = 0.0f;
            } else {
                percent = 100.0f;
            }
        }
        // Going through Float.toString keeps the short decimal text of the float before HALF_UP
        // rounding to one place. For example, 2 of 3 gives 66.66667, which becomes "66.7%".
        return new BigDecimal(Float.toString(percent)).setScale(1, RoundingMode.HALF_UP) + "%";
    }

    public static int roundedRatio(int num, int den) {
        float value = 0.0f;
        // A zero denominator makes the ratio the numerator itself. The result is floored, so 7 and
        // 2 give 3.5, which becomes 3.
        if (den != 0) {
            value = (num / (float) den);
        } else {
            value = num;
        }
        return MathUtils.floor(value);
    }

    protected void applyReward(GameReward reward) {
        this.gameWin += reward.offline_game_win;
        this.gameLose += reward.offline_game_lose;
        this.gamesPlayed += reward.offline_game_played;
        this.roundWin += reward.offline_round_win;
        this.roundLose += reward.offline_round_lose;
        // A reward that includes a round loss replaces the streak with the reward's streak.
        // Otherwise the reward's streak is added on. For example, a current streak of 3 plus a
        // loss-free reward with streak 2 gives 5. A reward with one loss and streak 1 gives 1.
        if (reward.offline_round_lose >= 1) {
            this.currentWinStreak = reward.offline_round_win_streak_current;
        }
        else {
            this.currentWinStreak += reward.offline_round_win_streak_current;
        }
        // The highest streak only ever rises, tracking the updated current streak.
        this.highestWinStreak = Math.max(this.highestWinStreak, this.currentWinStreak);
    }

    public int getGameLose() {
        return this.gameLose;
    }

    public String getLoseRateText() {
        return this.formatPercent(this.gameLose, this.getGamesPlayed());
    }

    public int getGamesPlayed() {
        return this.gamesPlayed;
    }

    public int getGameWin() {
        return this.gameWin;
    }

    public int getWinRateLevel() {
        return winRateLevel(this.gameWin, this.gameLose);
    }

    @Override
    public void write(Json json) {
        json.writeValue("game_win", this.gameWin);
        json.writeValue("game_lose", this.gameLose);
        json.writeValue("game_played", this.gamesPlayed);
        json.writeValue("round_win", this.roundWin);
        json.writeValue("round_lose", this.roundLose);
        json.writeValue("round_win_streak_current", this.currentWinStreak);
        json.writeValue("round_win_streak_highest", this.highestWinStreak);
    }

    public String getWinRateText() {
        return this.formatPercent(this.gameWin, this.getGamesPlayed());
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        this.gameWin = jsonData.getInt("game_win", 0);
        this.gameLose = jsonData.getInt("game_lose", 0);
        this.gamesPlayed = jsonData.getInt("game_played", 0);
        this.roundWin = jsonData.getInt("round_win", 0);
        this.roundLose = jsonData.getInt("round_lose", 0);
        this.currentWinStreak = jsonData.getInt("round_win_streak_current", 0);
        this.highestWinStreak = jsonData.getInt("round_win_streak_highest", 0);
    }

    public int getRoundLose() {
        return this.roundLose;
    }

    public int getRoundWin() {
        return this.roundWin;
    }

    public int getRoundWinRatio() {
        return roundedRatio(this.roundWin, this.roundLose);
    }

    public String getRoundRatioText() {
        float ratio = 0.0f;
        // With no round losses, the ratio is the number of round wins. For example, 5 wins and 3
        // losses give 1.6666666, shown as "1.67".
        if (this.roundLose != 0) {
            ratio = (this.roundWin / (float) this.roundLose);
        } else {
            ratio = this.roundWin;
        }
        return new BigDecimal(Float.toString(ratio)).setScale(2, RoundingMode.HALF_UP).toString();
    }

    public int getCurrentWinStreak() {
        return this.currentWinStreak;
    }

    public int getHighestWinStreak() {
        return this.highestWinStreak;
    }

    public GameStats2() {
        this.gameWin = 0;
        this.gameLose = 0;
        this.gamesPlayed = 0;
        this.roundWin = 0;
        this.roundLose = 0;
        this.currentWinStreak = 0;
        this.highestWinStreak = 0;
    }
}
