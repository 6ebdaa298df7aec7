/*
 * Builds a leaderboard from a JSON object: a total (0 when null), an optional own score, and the
 * score list sorted by ascending rank and indexed by rank in an ordered map. hasOwnScore records
 * whether the own score's id appears among the listed entries. renumber rewrites the ranks in list
 * order, then rebuilds the map and the flag the same way the constructor does.
 */
package app.leaderboard2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Comparator;

public class Leaderboard {

    private final OrderedMap<Integer, PlayerScore> scoresByRank;
    private final Array<PlayerScore> entries;
    private final int total;
    private final PlayerScore ownScore;
    private boolean hasOwnScore;

    public Leaderboard(JsonValue data) {
        scoresByRank = new OrderedMap<>();
        entries = new Array<>();
        total = data.get("total").isNull() ? 0 : data.getInt("total");
        ownScore = data.get("score").isNull() ? null : new PlayerScore(data.get("score"));

        for (JsonValue e : data.get("scores")) {
            entries.add(new PlayerScore(e));
        }

        entries.sort(new Comparator<PlayerScore>() {
            @Override
            public int compare(PlayerScore o1, PlayerScore o2) {
                // Subtraction gives ascending rank order; for ranks 3 and 1 it returns 2, so rank
                // 1 comes first.
                return o1.getRank() - o2.getRank();
            }
        });

        hasOwnScore = false;

        for (PlayerScore entry : entries) {
            if (ownScore != null && ownScore.getId() == entry.getId()) {
                hasOwnScore = true;
            }

            // When entries share a rank, the map keeps only the last one.
            scoresByRank.put(entry.getRank(), entry);
        }
    }

    /**
     * Assigns consecutive ranks in the current order, starting at startRank, or at the first
     * entry's rank when startRank is 0 or less. Ranks 5, 7 and 9 with renumber(0) become 5, 6 and
     * 7. The fallback needs at least one entry, because Array.first throws on an empty array.
     */
    public void renumber(int startRank) {
        int rank = startRank > 0 ? startRank : entries.first().getRank();

        for (PlayerScore entry : entries) {
            entry.setRank(rank++);
        }

        hasOwnScore = false;

        scoresByRank.clear();

        for (PlayerScore entry : entries) {
            if (ownScore != null && ownScore.getId() == entry.getId()) {
                hasOwnScore = true;
            }

            scoresByRank.put(entry.getRank(), entry);
        }
    }

    public PlayerScore getOwnScore() {
        return ownScore;
    }

    /**
     * Returns the list itself, so changes made by the caller show up here and in renumber.
     */
    public Array<PlayerScore> getScores() {
        return entries;
    }

    public OrderedMap<Integer, PlayerScore> getScoresByRank() {
        return scoresByRank;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasOwnScore() {
        return hasOwnScore;
    }
}
