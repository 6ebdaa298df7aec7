/*
 * Maps point totals to levels through a static list of consecutive point ranges, and levels to a 0
 * to 5 star tier by hundreds. The static initializer builds the list once: ten sizes with five
 * ranges each, then 448 ranges of 10000 and one of 20000, 499 ranges in all, so range index plus
 * one is a level from 1 to 499. infoFor returns a TierLevelInfo holding the progress inside the
 * matching range, or a MaxLevelInfo once points reach the end of the last range.
 */
package level;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public final class LevelTable {

    /**
     * Ranges are ascending and contiguous, each starting where the previous one ends, which lets
     * the lookups take the first range whose max exceeds the points.
     */
    private final static ArrayList<Tier> tiers = new ArrayList<>();
    private static final int maxPoints;

    public abstract static class LevelInfo {

        protected int level;
        protected int tier;
        protected int tierSize;
        protected int progress;
        protected float percent;

        public LevelInfo() {
        }

        public int getLevel() {
            return level;
        }

        public float getPercent() {
            return percent;
        }

        public int getTier() {
            return tier;
        }

        public int getTierSize() {
            return tierSize;
        }

        public int getProgress() {
            return progress;
        }

        @Override
        public String toString() {
            return "Level " + level + ", Tier " + tier + " (" + progress + "/" + tierSize + ") " +
                    percent + "%";
        }

        public LevelInfo(int points, Tier range) {
            // Level comes from the range's position; indexOf scans the list and matches by
            // identity, since Tier does not override equals.
            level = tiers.indexOf(range) + 1;
            tier = starsFor(level);
            tierSize = range.size();
            // For example 3000 points falls in the second range, 2500 to 6000, giving level 2,
            // progress 500 of 3500 and percent about 14.29.
            progress = range.offsetAt(points);
            percent = range.percentAt(points);
        }

    }

    public static class MaxLevelInfo extends LevelInfo {

        /**
         * Tier and sizes stay 0 here; LevelBadge treats any level of 500 or more as maxed and
         * forces tier 5 itself.
         */
        public MaxLevelInfo() {
            level = 501;
            percent = 100f;
        }

    }

    public static class TierLevelInfo extends LevelInfo {

        public TierLevelInfo(int points, Tier range) {
            super(points, range);
        }

    }

    private static class Tier {
        private final int min;
        private final int max;

        public Tier(int min, int max) {
            this.min = min;
            this.max = max;
        }

        protected float percentAt(int points) {
            return offsetAt(points) * 100.f / size();
        }

        public int size() {
            return max - min;
        }

        protected int offsetAt(int points) {
            return (points - min);
        }

        @Override
        public String toString() {
            return min + " >> " + max;
        }

    }

    /**
     * Points below zero land in the first range and produce negative progress and percent.
     */
    public static LevelInfo infoFor(int points) {
        if (points >= maxPoints) {
           return new MaxLevelInfo();
        }

        Tier tier = null;
        for (Tier t : tiers) {
            if (points < t.max) {
                tier = t;
                break;
            }
        }

        if (tier == null) {
            return new MaxLevelInfo();
        }

        return new TierLevelInfo(points, tier);
    }

    /**
     * Returns the same 1-based range index that infoFor turns into a level, or 500 once points
     * reach maxPoints.
     */
    public static int tierOf(int points) {
        if (points >= maxPoints) {
            return 500;
        }

        Tier tier = null;
        for (Tier t : tiers) {
            if (points < t.max) {
                tier = t;
                break;
            }
        }

        return tier == null ? 0 : (tiers.indexOf(tier) + 1);
    }

    /**
     * One star per hundred levels, capped at 5: level 99 gives 0, 250 gives 2, 501 gives 5.
     */
    public static int starsFor(int level) {
        if (level >= 500) {
            return 5;
        } else if (level >= 400) {
            return 4;
        } else if (level >= 300) {
            return 3;
        } else if (level >= 200) {
            return 2;
        } else if (level >= 100) {
            return 1;
        }

        return 0;
    }

    static {
        int base = 0;
        // These sizes sum to 100000, so the first 50 ranges cover 500000 points; the 448 fixed
        // ranges bring base to 4980000 and the last range makes maxPoints 5000000.
        int[] sizes = new int[]{2500, 3500, 5000, 6500, 8000, 10000, 12000, 14500, 17000, 21000};
        for (int size : sizes) {
            for (int i = 0; i < 5; ++i) {// five tiers per size
                tiers.add(new Tier(base, base + size));
                base += size;
            }
        }

        for (int i = 0; i < 448; ++i) {// fixed-size tiers
            tiers.add(new Tier(base, base + 10000));
            base += 10000;
        }

        tiers.add(new Tier(base, base + 20000));// last tier

        maxPoints = base + 20000;
    }

}
