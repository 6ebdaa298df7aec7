/*
 * Builds a replay model from one JSON object: its game and players entries become a GameSummary,
 * and each element of its rounds array becomes a RoundResultPacket whose card hands are then
 * filled in by parseCards.
 */
package app.replay;

import app.game2.GameSummary;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

public class GameHistory {
    private final GameSummary info;
    private final Array<RoundResultPacket> rounds = new Array<>();

    public GameHistory(final JsonValue data) {
        this.info = new GameSummary(data.get("game"), data.get("players"));

        for(JsonValue r : data.get("rounds")) {
            RoundResultPacket result = new RoundResultPacket(r);
            result.cards = parseCards(r);
            rounds.add(result);
        }
    }

    /**
     * Returns null unless all four keys cards_0 to cards_3 exist, so a round that holds only
     * cards_0 to cards_2 gets no cards at all, not a partial array.
     */
    private int[][] parseCards(final JsonValue json) {
        for(int pos = 0; pos <= 3; pos++)
            if(!json.has("cards_" + pos)) return null;

        return new int[][] {
            json.get("cards_0").asIntArray(),
            json.get("cards_1").asIntArray(),
            json.get("cards_2").asIntArray(),
            json.get("cards_3").asIntArray()
        };
    }

    public GameSummary getInfo() {
        return info;
    }

    public Array<RoundResultPacket> getRounds() {
        return rounds;
    }
}
