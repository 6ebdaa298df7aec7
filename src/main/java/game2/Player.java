/*
 * Seat of one of the four players, holding that seat's trick tally for the current round; a null
 * name gives a default seat state.
 */
package game2;

import game3.DefaultPlayer;
import game3.TileCodec;

public class Player extends game.session.PlayerSeat {

    public TrickTally tally = new TrickTally();

    public Player(int index) {
        super(index);
    }

    @Override
    protected DefaultPlayer createSeatState(String name) {
        if (name == null)
            return new DefaultPlayer();
        return new DefaultPlayer(name);
    }

    public TrickTally getTally() {
        return tally;
    }

    public int getTeam() {
        return TileCodec.compactTeam(index);
    }
}
