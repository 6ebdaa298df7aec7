/*
 * XP from 0 to 5999 maps to leagues 1 to 4 at bounds 500, 1500 and 3000. Any other XP gives league
 * 6 at 1000 RP (premium) or 1100 RP, else league 5.
 */
package app.game;

public class LeagueCalculator {

	public static int getLeague(int xp, int rp, boolean premium) {
		if (xp >= 0 && xp < 500)
			return 1;
		if (xp >= 500 && xp < 1500)
			return 2;
		if (xp >= 1500 && xp < 3000)
			return 3;
		if (xp >= 3000 && xp < 6000)
			return 4;
		final int championshipRp = premium ? 1000 : 1100;
		return rp >= championshipRp? 6 : 5;
	}
	
}
