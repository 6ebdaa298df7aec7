package game2;

/**
 * Tricks a player has taken this round, against the target set by reset.
 */
public class TrickTally {

    public int count;
    public int target;
    public boolean isCaller;  // communicated from server in round properties

    public void reset(int target) {
        this.count = 0;
        this.target = target;
    }
}
