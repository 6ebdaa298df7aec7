/*
 * Static entry points, each of which forwards its arguments unchanged to the RandomKtBase method
 * of the same name and returns that result. The class is final and keeps no state, so any
 * behaviour, checks or randomness come from RandomKtBase and from the Random passed in.
 */
package app.random;

import kotlin.random.Random;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RandomKt extends RandomKtBase {
    public static int randomInt(int from, int until) {
        return RandomKtBase.randomInt(from, until);
    }

    public static long randomLong(long from, long until) {
        return RandomKtBase.randomLong(from, until);
    }

    public static int randomIntUntil(int until, int step) {
        return RandomKtBase.randomIntUntil(until, step);
    }

    public static long randomLongUntil(long until, long step) {
        return RandomKtBase.randomLongUntil(until, step);
    }

    public static int randomIntInRange(int from, int until, int step) {
        return RandomKtBase.randomIntInRange(from, until, step);
    }

    public static long randomLongInRange(long from, long until, long step) {
        return RandomKtBase.randomLongInRange(from, until, step);
    }

    public static IntProgression intProgression(int start, int endInclusive) {
        return RandomKtBase.intProgression(start, endInclusive);
    }

    /**
     * The caller's Random is handed through as is, so the result depends on that generator rather
     * than on any default.
     */
    public static int randomFromRange(IntRange range, Random random) {
        return RandomKtBase.randomFromRange(range, random);
    }

    public static IntRange intRange(int from, int until) {
        return RandomKtBase.intRange(from, until);
    }
}
