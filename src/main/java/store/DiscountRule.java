/*
 * Immutable pair of a balance threshold and a price multiplier; StoreSeenTracker builds these from
 * config and searches them by threshold.
 */
package store;

public class DiscountRule {

    private final int threshold;
    private final float multiplier;

    public DiscountRule(int threshold, float multiplier) {
        this.threshold = threshold;
        this.multiplier = multiplier;
    }

    public float multiplier() {
        return multiplier;
    }

    public int threshold() {
        return threshold;
    }

}
