/*
 * Runs a vote among seats in mode 1 on filling empty places with bots and starting; a unanimous
 * yes does that. Any no, or a fourth voter joining, just ends it. No initiator vote is recorded,
 * so every voter starts pending.
 */
package voting2;

import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import game3.GameRoom;
import game3.RoundState;

public class SpectatorVote extends VoteSession {
    private final boolean spectatorsAllowed;

    public SpectatorVote(GameRoom game) {
        super(game);
        // The flag comes from the config's folded field; when set, any voter leaving ends the
        // vote.
        this.spectatorsAllowed = game.getConfig().folded;

        RoundState[] seats = game.getSeats();

        for (RoundState state : seats) {
            if (state.getMode() != 1) continue;

            addVoters(state.getStartLevel());
        }

        sendInitial();
    }

    @Override
    public void onJoin(int id) {
        if (isVoter(id))
            return;

        addVoters(id);

        if (getVoterCount() >= 4) {
            finish();
        } else {
            sendInitial();
        }
    }

    @Override
    public void onLeave(int id) {
        if (!isVoter(id)) return;

        removeVoter(id);

        boolean allYes = countYes() >= getVoterCount();
        if (spectatorsAllowed || allYes) {
            finish();
            // Bots are added only if every remaining voter said yes and at least one remains; with
            // zero voters allYes is true but nothing starts.
            if (allYes && getVoterCount() > 0)
                game.fillWithBotsAndStart();

            return;
        }

        sendInitial();
    }

    @Override
    public void onVote(int id, boolean vote) {
        if (!isPending(id)) return;

        setVote(id, vote);

        if (vote) {
            if (countYes() == getVoterCount()) {
                finish();
                game.fillWithBotsAndStart();
            } else {
                sendInitial();
            }

            return;
        }

        finish();
    }

    public void sendInitial() {
        VoteSnapshotPacket packet = createPacket();
        packet.type = 0;
        broadcast(packet);
    }
}
