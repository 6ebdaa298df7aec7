/*
 * Holds a game result and the session's four seats in display order for subclasses, which read the
 * protected players, result and multiplayer fields; these fields have no meaning until setResult
 * runs.
 */
package app.ui.result;

import app.ui.binding.BindableGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.packets.GameResultPacket;
import game.session.GameSession;
import game.session.PlayerSeat;

public abstract class RoundScorePanel extends BindableGroup {
    protected final PlayerSeat[] players = new PlayerSeat[4];
    protected GameResultPacket result;
    protected boolean multiplayer;

    public RoundScorePanel(final float width) {
        setSize(width, 300);
        setOrigin(Align.center);
    }

    // Seats 0 and 2 come first when rank[0] is 0, otherwise seats 1 and 3
    private PlayerSeat[] seatOrder(final int[] rank) {
        Array<PlayerSeat> finalSeats = new Array<>(players.length);

        if(rank[0] == 0) {
            finalSeats.add(players[0]);
            finalSeats.add(players[2]);
            finalSeats.add(players[1]);
            finalSeats.add(players[3]);
        } else {
            finalSeats.add(players[1]);
            finalSeats.add(players[3]);
            finalSeats.add(players[0]);
            finalSeats.add(players[2]);
        }

        PlayerSeat[] returnSeats = new PlayerSeat[players.length];
        for(int i = 0; i < players.length; i++)
            returnSeats[i] = finalSeats.get(i);

        return returnSeats;
    }

    public void setResult(final GameSession session, final GameResultPacket result) {
        this.result = result;
        // The session must be a game2.GameSession, or this cast throws ClassCastException.
        this.multiplayer = ((game2.GameSession) session).isPartnerRound();
        for(int i = 0; i < 4; i++) players[i] = session.getPlayer(i);

        // The seats are first copied in index order and then overwritten in place with seatOrder's
        // result; for any nonzero rank[0] the array becomes seats 1, 3, 0, 2.
        PlayerSeat[] ordered = seatOrder(result.rank);
        for(int i = 0; i < 4; i++)
            players[i] = ordered[i];
    }
}
