/*
 * Walks a long progression from first by step, ending on last and throwing NoSuchElementException
 * if called again afterward.
 */
package app.random;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    private final long finalElement;
    private boolean hasNext;
    private long next;
    private final long step;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean nonEmpty = true;
        // The range is empty when it runs against the step's sign. For example, with first 1, last
        // 9 and step -2, next is parked at last and hasNext is false, so the first nextLong
        // throws.
        if (step > 0 ? first > last : first < last) {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        this.next = this.hasNext ? first : this.finalElement;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Hitting last is the only way iteration ends: it returns last once and clears hasNext
        // instead of adding step. So 0 to 6 with step 3 yields 0, 3, 6.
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
