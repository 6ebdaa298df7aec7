package championship.ui;

import app.text.Localization;

/**
 * Names of the three championship tiles: tier 0 is the previous championship, 1 the current one
 * and 2 the next one, as ChampionshipScreen levels are numbered. The icon is
 * "championship/navigation/&lt;name&gt;" and the title the text of "championship-&lt;name&gt;",
 * the same names ScreenFactory opens.
 */
public final class LeagueInfo {
    private static final String[] NAMES = {"previous", "current", "next"};

    private LeagueInfo() {
    }

    /**
     * Tiers outside 0–2 give the current championship's name, as ChampionshipScreen shows the
     * current one for any other level.
     */
    public static String getIconName(int tier) {
        return tier >= 0 && tier < NAMES.length ? NAMES[tier] : NAMES[1];
    }

    public static String getTitle(int tier) {
        return Localization.getText("championship-" + getIconName(tier));
    }
}
