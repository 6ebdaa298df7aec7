/*
 * Converts avatars between item objects and a compact text code. Each item is written as a slot
 * letter 'a' to 'l' followed by its numeric id, then up to three colour entries, each a letter
 * 'x', 'y' or 'z' for colour slot 1 to 3 followed by a signed RGBA8888 integer. parseParts walks
 * that text and creates items through AvatarRegistry. encodeParts writes items back sorted by
 * category, emitting colours only for slots the category allows. The letter tables are kept in
 * step in both directions by the paired helpers.
 */
package avatar;

import com.badlogic.gdx.graphics.Color;

import app.avatar.items.ItemCollection;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarRegistry;

import logging.Log2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AvatarCodec {

    /**
     * Returns null for any letter outside 'a' to 'l', the same set isSlotCode accepts.
     */
    private static String slotName(char ch) {
        switch (ch) {
            case 'a': {
                return "background";
            }
            case 'b': {
                return "body";
            }
            case 'c': {
                return "ear";
            }
            case 'd': {
                return "eye";
            }
            case 'e': {
                return "face";
            }
            case 'f': {
                return "glasses";
            }
            case 'g': {
                return "hair";
            }
            case 'h': {
                return "hat";
            }
            case 'i': {
                return "mouth";
            }
            case 'j': {
                return "nose";
            }
            case 'k': {
                return "premium";
            }
            case 'l': {
                return "ai";
            }
            default: return null;
        }
    }

    /**
     * Unknown names give a space character, which encodePartWith still writes into the code.
     */
    private static char slotCode(String slotName) {
        if(slotName.equals("background")) return 'a';
        if(slotName.equals("body")) return 'b';
        if(slotName.equals("ear")) return 'c';
        if(slotName.equals("eye")) return 'd';
        if(slotName.equals("face")) return 'e';
        if(slotName.equals("glasses")) return 'f';
        if(slotName.equals("hair")) return 'g';
        if(slotName.equals("hat")) return 'h';
        if(slotName.equals("mouth")) return 'i';
        if(slotName.equals("nose")) return 'j';
        if(slotName.equals("premium")) return 'k';
        if(slotName.equals("ai")) return 'l';
        return ' ';
    }

    /**
     * Colour slots outside 1 to 3 map to a space; colorIndex maps unknown letters to 0.
     */
    private static char colorCodeForIndex(int index) {
        switch (index) {
            case 1: return 'x';
            case 2: return 'y';
            case 3: return 'z';
            default: return ' ';
        }
    }

    private static int colorIndex(char c) {
        switch (c) {
            case 'x': return 1;
            case 'y': return 2;
            case 'z': return 3;
            default: return 0;
        }
    }

    private static boolean isSlotCode(char c) {
        return c == 'a' || c == 'b' || c == 'c' || c == 'd'
                || c == 'e' || c == 'f' || c == 'g' || c == 'h'
                || c == 'i' || c == 'j' || c == 'k' || c == 'l';
    }

    private static boolean isColorCode(char c) {
        return c == 'x' || c == 'y' || c == 'z';
    }

    /**
     * Returns null for null input; otherwise every item parseParts could create goes into a new
     * collection.
     */
    public static ItemCollection decode(String rawAvatar) {

        if(rawAvatar == null) return null;

        ItemCollection collection = new ItemCollection();
        collection.addAll(parseParts(rawAvatar));
        return collection;
    }

    public static ArrayList<AvatarItem> parseParts(String rawAvatar) {

        if(rawAvatar == null) return null;

        ArrayList<AvatarItem> parts = new ArrayList<>();
        char[] characters = rawAvatar.toCharArray();

        AvatarItem currentPart = null;

        // Digits and minus signs are neither slot nor colour letters, so after parseNumber reads
        // them, the loop passes over them; any other unknown character is ignored too.
        for(int i = 0; i < characters.length; i++) {

            char ch = characters[i];

            if(isSlotCode(ch)) {

                String slot = slotName(ch);
                if(slot == null) continue;

                int id = parseNumber(characters, i);

                try {

                    currentPart = AvatarRegistry.create(slot, id);
                    // When AvatarRegistry yields no item, currentPart is null, so colour letters
                    // that follow are dropped until the next valid slot letter.
                    if(currentPart == null) continue;

                }
                catch (Exception ex) {
                    Log2.exception(ex);
                    continue;
                }

                // Each colour slot starts from a copy of the item's default, not the default
                // instance itself, so slots with no colour entry in the code still end up set.
                for(int colorIndex = 1; colorIndex <= 3; colorIndex++) {

                    Color defaultColor = currentPart.getDefaultColorFor(colorIndex);
                    currentPart.setColor(colorIndex, defaultColor == null ? null : defaultColor.cpy());

                }

                parts.add(currentPart);

            }
            else if(currentPart != null && isColorCode(ch)) {

                // Colour letters only apply to the most recent item; any before the first item are
                // ignored. Example: in "b3x-1", 'b' selects "body" with id 3, and 'x' sets slot 1
                // from -1, which as RGBA8888 has every bit set, giving opaque white.
                int index = colorIndex(ch);
                int rgba = parseNumber(characters, i);

                currentPart.setColor(index, new Color(rgba));

            }

        }

        return parts;

    }

    /**
     * Collects the run of digits and '-' right after index; an empty run, or one Integer.parseInt
     * rejects such as "1-2", yields 0 instead of an error.
     */
    private static int parseNumber(char[] chars, int index) {

        String digits = "";

        for(int i = index + 1; i < chars.length; i++) {

            char ch = chars[i];
            if(Character.isDigit(ch) || ch == '-') {
                digits += ch;
            }
            else break;

        }

        try {
            return Integer.parseInt(digits);
        }
        catch (Exception ex) {
            return 0;
        }

    }

    /**
     * Only these eight categories carry colours; ear, nose, premium, ai and unknown names do not.
     */
    public static boolean isColorable(String category) {
        return category.equals("background")
                || category.equals("body")
                || category.equals("eye")
                || category.equals("face")
                || category.equals("glasses")
                || category.equals("hair")
                || category.equals("hat")
                || category.equals("mouth");
    }

    /**
     * Narrows per category: eye, hat and face allow slots 1 and 2, mouth only slot 1, and other
     * names allow a slot exactly when isColorable holds.
     */
    public static boolean isColorableAt(String category, int colorIndex) {

        if(category.equals("eye")) return colorIndex != 3;
        if(category.equals("hat")) return colorIndex != 3;
        if(category.equals("face")) return colorIndex != 3;
        if(category.equals("mouth")) return colorIndex != 2 && colorIndex != 3;

        return isColorable(category);

    }

    public static String encode(ItemCollection collection) {
        return encodeWith(collection, false);
    }

    public static String encodeWith(ItemCollection collection, boolean force) {
        return encodeParts(collection.values(), force);
    }

    public static String encodeParts(Collection<AvatarItem> parts, boolean forceColors) {

        StringBuilder result = new StringBuilder();
        // A copy is sorted by category name, with a null category treated as "", so output order
        // follows category names rather than collection order.
        List<AvatarItem> sorted = new ArrayList<>(parts);

        Collections.sort(sorted, new Comparator<AvatarItem>() {
            @Override
            public int compare(AvatarItem lhs, AvatarItem rhs) {
                String left = lhs.getCategory() != null ? lhs.getCategory() : "";
                String right = rhs.getCategory() != null ? rhs.getCategory() : "";
                return left.compareTo(right);
            }
        });

        for(AvatarItem part : sorted) {

            String encoded = encodePartWith(part, forceColors);
            if(encoded != null) result.append(encoded);

        }

        return result.toString();

    }

    public static String encodePart(AvatarItem part) {
        return encodePartWith(part, false);
    }

    public static String encodePartWith(AvatarItem part, boolean forceDefaults) {

        StringBuilder builder = new StringBuilder();
        String category = part.getCategory();

        // A null category writes nothing, and encodeParts skips the null result.
        if(category == null) return null;

        builder.append(slotCode(category));
        builder.append(part.getId());

        // Non-colorable categories stop after slot letter and id; a nose with id 3 gives "j3".
        if(!AvatarCodec.isColorable(category)) return builder.toString();

        for(int colorIndex = 1; colorIndex <= 3; colorIndex++) {
            if(!AvatarCodec.isColorableAt(category, colorIndex)) continue;

            // forceDefaults writes each slot's default colour instead of its current one. A null
            // colour leaves that slot out, and decoding then keeps the default. Example: a mouth
            // with colour 1 white encodes as "i", the id, then "x-1", with slots 2 and 3 skipped.
            Color color = forceDefaults ? part.getDefaultColorFor(colorIndex) : part.getColorFor(colorIndex);
            if(color == null) continue;

            builder.append(colorCodeForIndex(colorIndex));
            builder.append(Color.rgba8888(color));

        }

        return builder.toString();

    }

}
