package game.rank;

/**
 * Pair of rank points for a won and a lost hand.
 */
public class RankPointPair {
    private final int[] points;

    /**
     * Index 0 holds win points and index 1 lose points. The given array is stored directly.
     */
    public RankPointPair(final int[] options) {
        this.points = options;
    }

    /**
     * @return Points if the hand was lost.
     */
    public int getLosePoints() {
        return points[1];
    }

    /**
     * @return Points if the hand was won.
     */
    public int getWinPoints() {
        return points[0];
    }
}
