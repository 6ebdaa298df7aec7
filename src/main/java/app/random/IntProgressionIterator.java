/*
 * Walks an int progression from first by step, yielding last as its final value and then throwing
 * NoSuchElementException on any further call.
 */
package app.random;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int finalElement;
    private boolean hasNext;
    private int next;
    private final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean nonEmpty = true;
        if (step > 0 ? first > last : first < last) {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        this.next = this.hasNext ? first : this.finalElement;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching last clears hasNext instead of stepping. For example, first 1, last 5, step 2
        // yields 1, 3, 5; an empty range such as 5 to 1 with step 1 throws on the first call.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
