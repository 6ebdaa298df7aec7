/*
 * Static helpers: one unboxes an Integer list into an int array, two test a rank against fixed
 * pairs of values.
 */
package game3;

import java.util.ArrayList;

public class Ranks {

    public static int[] toIntArray(ArrayList<Integer> arr) {

        int[] result = new int[arr.size()];

        int i = 0;

        for (int r : arr) {
            // A null element throws NullPointerException on unboxing.
            result[i++] = r;
        }

        return result;
    }

    public static boolean isRankFiveOrSix(int rank) {
        return rank == 5 || rank == 6;
    }

    public static boolean isRankThreeOrFour(int rank) {
        return rank == 3 || rank == 4;
    }
}
