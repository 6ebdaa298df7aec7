/*
 * Runs a vote to remove the player at a given seat: the initiator counts as yes, the other
 * mode-one seats vote, and the seat under vote is never a voter. The kick goes through only when
 * every remaining voter says yes and is queued on the game's incoming queue. Any no, a timeout, or
 * the target leaving ends the vote.
 */
package voting2;

import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import game3.GameRoom;
import game3.RoundState;

public class SeatVote extends VoteSession {
    protected int seat;

    public SeatVote(GameRoom game, int voter, int seat) {
        super(game, voter);
        this.seat = seat;

        RoundState[] seats = game.getSeats();

        for (RoundState state : seats) {
            if (state.isModeOne() && state.getStartLevel() != seat) {
                addVoters(state.getStartLevel());
            }
        }

        sendSnapshot();
    }

    @Override
    public void onJoin(int id) {
        //do nothing
    }

    @Override
    public void onLeave(int id) {
        if (id == seat) {
            finish();

            return;
        }

        if (!isVoter(id)) return;

        removeVoter(id);

        // Once two or fewer voters remain, the vote is decided at once rather than waiting for the
        // others.
        if (getVoterCount() <= 2) {

            if (hasMajority()) {
                scheduleExecute();
            } else {
                finish();
            }

        } else {
            sendSnapshot();
        }
    }

    @Override
    public void onVote(int id, boolean vote) {
        if (!isPending(id)) return;

        setVote(id, vote);

        if (vote) {
            if (hasMajority()) {
                scheduleExecute();
            } else {
                sendSnapshot();
            }

            return;
        }

        finish();
    }

    protected void scheduleExecute() {
        finish();

        game.queueIncoming(new Runnable() {
            @Override
            public void run() {
                if (game.isGameOver()) return;

                game.kickSeatAt(seat);
            }
        });
    }

    public void sendSnapshot() {
        VoteSnapshotPacket packet = createPacket();
        packet.type = 2;
        // The target seat travels in tmp as a byte.
        packet.tmp = (byte) seat;
        broadcast(packet);
    }

    protected boolean hasMajority() {
        return countYes() >= getVoterCount();
    }
}
