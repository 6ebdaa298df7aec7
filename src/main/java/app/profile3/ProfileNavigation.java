package app.profile3;

import app.text.Localization;

/**
 * Key and title of each profile side-bar button. The key is the tab's screen name; the title is
 * the localized text stored under that key.
 */
public final class ProfileNavigation {
    private ProfileNavigation() {
    }

    public static String getKey(int index) {
        return ProfileTabs.screenFor(index);
    }

    public static String getTitle(int index) {
        return Localization.getText(getKey(index));
    }
}
