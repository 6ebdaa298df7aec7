/*
 * Maps store category numbers 0 to 5 to the localization keys used as page names, and to their
 * displayed titles.
 */
package ui.store;

import app.text.Localization;

public final class StoreCategories {

    /**
     * Categories 0 and 4 take their title from keys other than their page key. Every other number
     * goes through getCategoryKey, so a number outside 0 to 5 throws there.
     */
    public static String getCategoryName(int category) {
        switch (category) {
            case 0:
                return Localization.getText("store-avatar");

            case 4:
                return Localization.getText("store-tables");
        }

        return Localization.getText(getCategoryKey(category));
    }

    public static String getCategoryKey (int category) {
        switch (category) {
            case 1:
                return "store-movies";

            case 2:
                return "store-talsaren";

            case 3:
                return "store-memes";

            case 4:
                return "store-backgrounds";

            case 5:
                return "store-cards";

            case 0:
                return "store-avatars";

            default:
                throw new IllegalArgumentException(String.format("Unknown page %s", category));
        }
    }

}
