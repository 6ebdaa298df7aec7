/*
 * Abstract base holding an int array that subclasses use to report completeness, a total and their
 * values.
 */
package app.profile2;

public abstract class GameStats {

    protected final int[] values;

    public GameStats(int[] values) {
        this.values = values;
    }

    public abstract boolean isComplete();

    public abstract int getValues()[];

    public abstract int getTotal();

}
