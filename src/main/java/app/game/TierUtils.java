/*
 * String checks on a player tier. silver gives a bonus of 10, golden 20, and null or any other
 * value 0. Matching is exact and case-sensitive.
 */
package app.game;

public final class TierUtils {

	public static int getTierBonus(String tier) {
		if(tier == null) {
			return 0;
		}
		
		switch(tier) {
		case "silver": return 10;
		case "golden": return 20;
		default: return 0;
		}
	}
	
	public static boolean isGolden(String tier) {
		return tier != null && tier.equals("golden");
	}
	
	public static boolean isSilver(String tier) {
		return tier != null && tier.equals("silver");
	}
	
	public static boolean hasTier(String tier) {
		// Any non-null string counts, including unknown tier names.
		return tier != null;
	}
	
}
