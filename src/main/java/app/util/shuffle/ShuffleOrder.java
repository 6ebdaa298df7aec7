/*
 * Process-wide rotation of the four values 0 to 3, held in static state. setShift rebuilds the
 * order as the identity rotated right once per unit of shift, and at and indexOfValue read it in
 * either direction. remap pairs each value with the one two places away.
 */
package app.util.shuffle;

public class ShuffleOrder {

    private static int[] order = new int[]{0, 1, 2, 3};
    private static int shift = 0;

    public static int at(int index) {
        // Out-of-range indexes map to 0 instead of throwing.
        if (index < order.length && index >= 0) {
            return order[index];
        }
        return 0;
    }

    public static int remap(int value) {
        // Adds 2 modulo 4, so 0 and 2 swap, as do 1 and 3; any value outside 0 to 3 throws.
        switch (value) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 0;
            case 3:
                return 1;
            default:
                throw new IllegalArgumentException();
        }
    }

    public static int indexOfValue(int value) {
        for (int i = 0; i < order.length; i++) {
            if (order[i] == value) {
                return i;
            }
        }
        // A value that is not found also returns 0, the same as a match at index 0.
        return 0;
    }

    public static boolean isShift(int value) {
        return value == shift;
    }

    public static boolean isCurrentShift(int value) {
        return value == remap(getShift());
    }

    public static int getShift() {
        return shift;
    }

    // Rebuilds the order and rotates it one step for each unit of shift.
    public static void setShift(int newShift) {
        // A shift of 4 or more resets to 0, the unrotated order.
        if (newShift >= order.length) {
            newShift = 0;
        }

        shift = newShift;
        order = new int[]{0, 1, 2, 3};
        if (shift == 0) {
            return;
        }

        // Each pass rotates right by one: with shift 1, swapping down from the end turns {0,1,2,3}
        // into {3,0,1,2}, so at(0) is 3.
        for (int j = 0; j < shift; j++) {
            for (int i = order.length - 1; i > 0; i--) {
                int a = i + 1;
                if (a > (order.length - 1)) {
                    a = 0;
                }

                int x = order[i];
                int y = order[a];

                order[a] = x;
                order[i] = y;
            }
        }
    }

}
