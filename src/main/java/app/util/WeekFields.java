/*
 * Keeps three ints fixed at construction and turns them into one dotted string.
 */
package app.util;

/**
 * Three numbers given together, in order (WeekDefaults builds 1, 8, 22).
 */
public final class WeekFields {
    private final int first;
    private final int second;
    private final int third;

    public WeekFields(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        // Joins the numbers in their given order with no padding, so (1, 8, 22) gives "1.8.22".
        return first + "." + second + "." + third;
    }
}
