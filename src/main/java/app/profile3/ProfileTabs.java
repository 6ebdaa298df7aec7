package app.profile3;

/**
 * Screen names of the five profile tabs, in the order of the profile side bar (the same names
 * ScreenFactory turns back into a ProfilePage).
 */
public final class ProfileTabs {
    private static final String[] SCREENS = {
            "profile-home",
            "profile-chart",
            "profile-items",
            "profile-achievements",
            "profile-championship"
    };

    private ProfileTabs() {
    }

    /**
     * Indexes outside 0–4 give the first tab's name, as ProfilePage shows the first tab for them.
     */
    public static String screenFor(int tab) {
        return tab >= 0 && tab < SCREENS.length ? SCREENS[tab] : SCREENS[0];
    }
}
