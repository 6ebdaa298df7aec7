/*
 * Holds the shared state of a vote: a map from voter id to vote, a finished flag and a deadline
 * polled by update. Subclasses add voters in their constructors and decide in onJoin, onLeave and
 * onVote, then call finish, which sends the termination packet at most once. Each snapshot built
 * by createPacket pushes the deadline back by getTimeoutSeconds. Broadcasts go to every voter in
 * the map unless the game config blocks sending.
 */
package voting2;

import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;
import com.melbeno.pockettarneeb.packets.VoteTerminationPacket;

import java.util.HashMap;

import app.core.Updatable;
import app.game.PlayerStatus;
import game3.Broadcaster;
import game3.GameRoom;

public abstract class VoteSession implements Updatable {
    // voter id -> vote: -1 pending, 0 no, 1 yes
    protected final HashMap<Integer, Integer> votes = new HashMap<>();
    protected final GameRoom game;

    /**
     * Zero means no timeout is armed; the one-argument constructor leaves it at zero until the
     * first createPacket.
     */
    private long deadline;
    private boolean finished;

    public VoteSession(GameRoom game, int voter) {
        this.game = game;

        if (voter >= 0) {
            // A non-negative initiator is stored as an immediate yes; pass a negative id for none.
            votes.put(voter, 1);
        }

        this.resetDeadline();
    }

    public VoteSession(GameRoom game) {
        this.game = game;
    }

    @Override
    public void update() {
        if (deadline == 0) return;

        if (System.currentTimeMillis() >= deadline) {
            // Clearing the deadline before onTimeout makes the timeout fire once, until
            // createPacket or resetDeadline arms it again.
            deadline = 0;
            onTimeout();
        }
    }

    public void addVoters(int... ids) {

        for (int id : ids) {
            if (votes.containsKey(id)) continue;

            votes.put(id, -1);
        }
    }

    public boolean isPending(int id) {
        return votes.containsKey(id) && votes.get(id) == -1;
    }

    // also restarts the timeout
    public VoteSnapshotPacket createPacket() {
        resetDeadline();

        int size = votes.keySet().size();
        byte[] index = new byte[size];
        byte[] vote = new byte[size];

        int i = 0;
        for (Integer k : votes.keySet()) {
            // Ids and votes are narrowed to bytes at matching positions, so a pending vote is sent
            // as -1.
            index[i] = k.byteValue();
            vote[i] = votes.get(k).byteValue();

            i += 1;
        }

        VoteSnapshotPacket packet = new VoteSnapshotPacket();
        packet.index = index;
        packet.votes = vote;

        return packet;
    }

    protected int getTimeoutSeconds() {
        return 30;
    }

    protected boolean isSendBlocked() {
        PlayerStatus config = game.getConfig();

        // Sending is blocked only while the config is neither passed nor ready, and that also
        // silences the termination packet sent by finish.
        return !config.isPassed() && !config.isReady();
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isYes(int id) {
        return votes.containsKey(id) && votes.get(id) == 1;
    }

    protected void onTimeout() {
        finish();
    }

    //voter registry

    public boolean isVoter(int id) {
        return votes.containsKey(id);
    }

    public int getVoterCount() {
        return votes.size();
    }

    //vote counting

    public int countYes() {
        int n = 0;

        for (Integer v : votes.values()) {
            if (v == 1) n++;
        }

        return n;
    }

    public int countNo() {
        int n = 0;

        for (Integer v : votes.values()) {
            if (v == 0) n++;
        }

        return n;
    }

    public boolean removeVoter(int id) {
        if (!votes.containsKey(id)) return false;

        votes.remove(id);

        return true;
    }

    public void resetDeadline() {
        // With the default 30 seconds the deadline lands 30,000 ms from now; MajorityVote's 60
        // gives 60,000 ms.
        deadline = System.currentTimeMillis() + (getTimeoutSeconds() * 1000L);
    }

    public void broadcast(Object packet) {
        if (isSendBlocked()) return;

        Broadcaster broadcaster = game.getPacketSender();

        for (Integer index : this.votes.keySet()) {
            broadcaster.sendTo(index, packet);
        }
    }

    public void setVote(int id, boolean accept) {
        votes.put(id, accept ? 1 : 0);
    }

    public void finish() {
        if (finished)
            return;

        finished = true;
        broadcast(new VoteTerminationPacket());
    }

    public int countResponded() {
        return countYes() + countNo();
    }

    public abstract void onJoin(int id);

    public abstract void onLeave(int id);

    public abstract void onVote(int id, boolean vote);
}
