package app.replay;

import app.game2.GameSummary;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

/**
 * Replay data: the game summary plus one RoundResultPacket per entry of "rounds", in the same
 * order.
 */
public class GameHistory {
    private final GameSummary info;
    private final Array<Object> rounds = new Array<>();

    public GameHistory(final JsonValue data) {
        this.info = new GameSummary(data.v("game"), data.v("players"));

        for(JsonValue r : data.v("rounds")) {
            RoundResultPacket result = new RoundResultPacket(r);
            result.cards = parseCards(r);
            rounds.a(result);
        }
    }

    private int[][] parseCards(final JsonValue json) {
        // Cards are kept only when all four keys cards_0 to cards_3 exist. If any one is missing,
        // the round gets null cards.
        for(int pos = 0; pos <= 3; pos++)
            if(!json.J("cards_" + pos)) return null;

        return new int[][] {
            json.v("cards_0").j(),
            json.v("cards_1").j(),
            json.v("cards_2").j(),
            json.v("cards_3").j()
        };
    }

    public GameSummary getInfo() {
        return info;
    }

    public Array<Object> getRounds() {
        return rounds;
    }
}
