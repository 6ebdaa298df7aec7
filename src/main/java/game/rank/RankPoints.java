/*
 * Reads rank point values and multipliers from a JSON phase configuration and looks them up by
 * player rank, phase and group. The constructor copies each numeric top-level field into
 * rankPoints and each numeric field of the "multipliers" child into multipliers, skipping
 * non-numeric entries. getRankPointPair builds keys such as "p3-final-g2-win" and returns win
 * points at index 0 and lose points at index 1.
 */
package game.rank;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.math.BigDecimal;
import java.math.RoundingMode;

import logging.Log2;

/**
 * Points-related helpers for a phase configuration.
 */
public class RankPoints {
    private final ObjectMap<String, Float> multipliers;
    private final ObjectMap<String, Integer> rankPoints;

    public RankPoints(final JsonValue options) {
        this.multipliers = new ObjectMap<>();
        this.rankPoints = new ObjectMap<>();
        for(final JsonValue rankPoint: options) {
            if(rankPoint.isNumber()) {
                rankPoints.put(rankPoint.name, rankPoint.asInt());
            }
        }
        // The options must contain a "multipliers" child for this loop to run.
        for(final JsonValue multiplier: options.get("multipliers")) {
            if(multiplier.isNumber()) {
                multipliers.put(multiplier.name, multiplier.asFloat());
            }
        }
    }

    /**
     * Index 0 means win and 1 means lose, matching the slots RankPointPair reads.
     */
    private String outcomeLabel(final int outcome) {
        switch(outcome) {
            case 0:
                return "win";
            case 1:
                return "lose";
        }
        return "???";
    }

    public static String formatMultiplier(final float value) {
        return ("x" + new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP)).replace(".0", "");
    }

    /**
     * @param player Player's rank.
     * @return The player's rank multiplier, 1 if none is configured.
     */
    public float getPlayerMultiplier(final int player) {
        // Rank 4 reads "player-rank-4"; a rank with no entry gives 1.0.
        return multipliers.get("player-rank-" + player, 1.0f);
    }

    public String formatPlayerMultiplier(final int player) {
        return formatMultiplier(getPlayerMultiplier(player));
    }

    public RankPointPair getRankPointPair(final int player, final String phase_id, final int group) {
        final int[] pair = new int[2];
        for (int i = 0; i < pair.length; ++i) {
            // Player 3, phase "final", group 2 gives "p3-final-g2-win", then "p3-final-g2-lose".
            final String key = String.format("p%s-%s-g%s-%s", player, phase_id, group, outcomeLabel(i));
            final int points = rankPoints.get(key, 0);
            // A stored 0 is valid; only a missing key is logged, and it still yields 0.
            if(points == 0 && !rankPoints.containsKey(key)) {
                Log2.error("Failed to find RP for key %s", key);
            }
            pair[i] = points;
        }
        return new RankPointPair(pair);
    }
}
