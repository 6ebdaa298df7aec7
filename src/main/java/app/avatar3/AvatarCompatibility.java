/*
 * Decides whether an avatar item may be added beside the items already chosen. Only mouths are
 * checked, against the current face's mouth_exclude and mouth_include lists; every other case
 * passes.
 */
package app.avatar3;

import app.avatar.items.ItemCollection;

public final class AvatarCompatibility {

    public static boolean isCompatible(AvatarItem next, ItemCollection exclude) {
        if (next == null || exclude == null) {
            return true;
        }

        // check for mouth-related incompatibilities
        if (next.getCategory().equals("mouth")) {
            AvatarItem face = exclude.getById("face");

            if (face == null) {
                return true;
            }

            String excludeList = face.getConfig().getString("mouth_exclude", "");
            if (excludeList != null && !excludeList.isEmpty()) {
                // Ids are matched as pipe-wrapped substrings, so a list "|3|17|" matches id 17 but
                // not id 7.
                if (excludeList.contains(String.format("|%s|", next.getId()))) {
                    return false;
                }
            }

            // mouth_include is checked whether or not mouth_exclude is set.
            String includeList = face.getConfig().getString("mouth_include", "");

            // A non-empty include list works as a whitelist: a mouth missing from it is rejected
            // even when the exclude list allows it.
            if (includeList != null && !includeList.isEmpty() && !includeList.contains(String.format("|%s|", next.getId()))) {
                return false;
            }
        }

        return true;
    }
}
