/*
 * Runs a unanimous vote that starts the round through the game's outgoing queue once every voter
 * says yes. The initiator counts as a yes, every seat in mode one becomes a voter, and newcomers
 * join as pending. A single no or a timeout ends the vote without starting the round.
 */
package voting2;

import com.melbeno.pockettarneeb.packets.InstantExecutionPacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import game3.Broadcaster;
import game3.GameRoom;
import game3.RoundState;

public class InstantVote extends VoteSession {
    public InstantVote(GameRoom game, int voter) {
        super(game, voter);

        RoundState[] seats = game.getSeats();

        for (RoundState state : seats) {
            if (!state.isModeOne()) continue;

            addVoters(state.getStartLevel());
        }

        sendSnapshot();
    }

    @Override
    public void onJoin(int id) {
        if (isVoter(id))
            return;

        addVoters(id);

        sendSnapshot();
    }

    @Override
    public void onLeave(int id) {
        if (!isVoter(id))
            return;

        removeVoter(id);

        // With at most one voter left the vote resolves now: one remaining yes voter, or none at
        // all (0 yes equals 0 voters), executes, while a remaining pending or no voter just
        // finishes it.
        if (getVoterCount() <= 1) {

            if (countYes() == getVoterCount()) {
                executeInstant();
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
            if (countYes() == getVoterCount()) {
                executeInstant();
            } else {
                sendSnapshot();
            }

            return;
        }

        finish();
    }

    public void executeInstant() {
        finish();

        game.queueOutgoing(new Runnable() {
            @Override
            public void run() {
                // The game may end between queueing and running, and again while incoming work is
                // drained, so both checks come before the round is started.
                if (game.isGameOver()) return;

                game.drainIncoming();

                if (game.isGameOver()) return;

                Broadcaster broadcaster = game.getPacketSender();
                broadcaster.sendToAll(new InstantExecutionPacket());
                broadcaster.sendToListeners(new InstantExecutionPacket());
                game.startRound();
            }
        });
    }

    public void sendSnapshot() {
        VoteSnapshotPacket packet = createPacket();
        packet.type = 1;
        broadcast(packet);
    }
}
