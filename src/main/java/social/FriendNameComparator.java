package social;

import java.util.Comparator;

/**
 * Comparator which compares the names of two friends so they can be sorted by name
 */
public class FriendNameComparator implements Comparator<Friend> {

    @Override
    public int compare(Friend o1, Friend o2) {
        // Case-sensitive order; a null username throws.
        return o1.getUsername().compareTo(o2.getUsername());
    }
}
