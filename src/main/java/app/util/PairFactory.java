/*
 * Creates a kotlin Pair from two values, keeping them in the given order.
 */
package app.util;

import kotlin.Pair;

public final class PairFactory {
    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }
}
