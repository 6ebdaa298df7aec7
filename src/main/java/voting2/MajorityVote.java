/*
 * Runs a vote with a 60-second timeout that passes when everyone votes yes or, once all have
 * answered, at least two did; a passing vote hands per-seat yes flags to onResults. Voters are the
 * mode-one seats only, later joiners are ignored, and two yes votes still deliver results on
 * timeout.
 */
package voting2;

import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import game3.GameRoom;
import game3.RoundState;

public class MajorityVote extends VoteSession {
    public MajorityVote(GameRoom game) {
        super(game);

        RoundState[] seats = game.getSeats();

        for (RoundState state : seats) {
            if (!state.isModeOne()) continue;

            addVoters(state.getStartLevel());
        }

        sendFinal();
    }

    private void evaluate() {
        // Order matters: 4 voters at 2 yes and 2 no take the second branch and send results, while
        // 3 voters at 1 yes and 2 no reach the fourth and finish without results; a lone voter who
        // voted yes is caught by the first branch.
        if (countYes() >= getVoterCount()) {
            finish();
            sendAllVotes();

            return;
        }

        if (countYes() >= 2 && countResponded() >= getVoterCount()) {
            finish();
            sendAllVotes();

            return;
        }

        if (getVoterCount() <= 1) {
            finish();

            return;
        }

        if (countResponded() >= getVoterCount() && countYes() < 2) {
            finish();

            return;
        }

        sendFinal();
    }

    private void sendAllVotes() {
        boolean[] results = new boolean[4];
        for (int i = 0; i < 4; ++i) results[i] = isYes(i);

        onResults(results);
    }

    @Override
    protected int getTimeoutSeconds() {
        return 60;
    }

    @Override
    public void onJoin(int id) {
        //do nothing
    }

    @Override
    public void onLeave(int id) {
        if (!isVoter(id)) return;

        removeVoter(id);

        evaluate();
    }

    @Override
    public void onTimeout() {
        super.onTimeout();

        if (countYes() >= 2) {
            sendAllVotes();
        }
    }

    @Override
    public void onVote(int id, boolean vote) {
        if (!isPending(id)) return;

        setVote(id, vote);

        evaluate();
    }

    protected void onResults(boolean[] accept) {
    }

    public void sendFinal() {
        VoteSnapshotPacket packet = createPacket();
        packet.type = 3;
        broadcast(packet);
    }
}
