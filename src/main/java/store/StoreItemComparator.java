package store;

import java.util.Comparator;
import java.util.HashSet;

/**
 * Orders store items by menuSort or gameSort, chosen by isMenu. Items whose code is in the
 * optional highlighted set move ahead because 100000 is subtracted from their key.
 */
public class StoreItemComparator implements Comparator<StoreItem> {

    private final boolean isMenu;
    private final HashSet<String> highlightedCodes;

    public StoreItemComparator(boolean isMenu) {
        this(isMenu, null);
    }

    public StoreItemComparator(boolean isMenu, HashSet<String> highlightedCodes) {
        this.isMenu = isMenu;
        this.highlightedCodes = highlightedCodes;
    }

    @Override
    public int compare(StoreItem x, StoreItem y) {
        int xScore = (isMenu ? x.menuSort() : x.gameSort()) - (highlightedCodes != null && highlightedCodes.contains(x.code()) ? 100000 : 0);
        int yScore = (isMenu ? y.menuSort() : y.gameSort()) - (highlightedCodes != null && highlightedCodes.contains(y.code()) ? 100000 : 0);
        // Example: menu keys 5 and 3, with the first item highlighted, give -99995 - 3 < 0, so the
        // first item sorts first.
        return xScore - yScore;
    }

}
