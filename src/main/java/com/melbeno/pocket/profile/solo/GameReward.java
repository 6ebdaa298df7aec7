/*
 * Counters for offline games and rounds plus xp that can be summed into a running total and
 * written out as JSON or as Base64-encoded JSON.
 */
package com.melbeno.pocket.profile.solo;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class GameReward {
    public int offline_game_lose;
    public int offline_game_played;
    public int offline_game_win;
    public int offline_round_lose;
    public int offline_round_win;
    public int offline_round_win_streak_current;
    public int xp;

    public void add(GameReward other) {
        xp                              += other.xp;
        offline_game_win                += other.offline_game_win;
        offline_game_lose               += other.offline_game_lose;
        offline_game_played             += other.offline_game_played;
        offline_round_win               += other.offline_round_win;
        offline_round_lose              += other.offline_round_lose;
        // The streak keeps adding up until a round is lost. With a current streak of 3, adding a
        // streak of 2 with no losses gives 5, while adding a streak of 1 with one loss gives 1.
        if (other.offline_round_lose >= 1) offline_round_win_streak_current  = other.offline_round_win_streak_current;
        else offline_round_win_streak_current  += other.offline_round_win_streak_current;
    }

    public String toBase64String() {
        return Base64Coder.encodeString(toJsonString());
    }

    public String toJsonString() {
        return new Json(JsonWriter.OutputType.json).toJson(this);
    }
}
