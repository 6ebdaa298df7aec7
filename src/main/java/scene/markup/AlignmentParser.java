/*
 * Converts between markup text and libGDX Align bit values in both directions, using the same nine
 * names.
 */
package scene.markup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

public class AlignmentParser {

    private static final ObjectMap<String, Integer> ALIGNMENTS = new ObjectMap<>();

    static {
        ALIGNMENTS.put("center", Align.center);
        ALIGNMENTS.put("right", Align.right);
        ALIGNMENTS.put("left", Align.left);
        ALIGNMENTS.put("top", Align.top);
        ALIGNMENTS.put("topLeft", Align.topLeft);
        ALIGNMENTS.put("topRight", Align.topRight);
        ALIGNMENTS.put("bottom", Align.bottom);
        ALIGNMENTS.put("bottomLeft", Align.bottomLeft);
        ALIGNMENTS.put("bottomRight", Align.bottomRight);
    }

    public static int parseAlignment(String value) {
        Integer align;

        try {
            // Numeric text is tried first and returned unchecked, so "12" yields 12 even if it
            // matches no named alignment. Only non-numeric text is looked up by its case-sensitive
            // name.
            align = Integer.parseInt(value);
        } catch (NumberFormatException error) {
            align = ALIGNMENTS.get(value);
        }

        if (align == null) {
            throw new IllegalArgumentException(String.format("Invalid value \"%s\" for alignment", value));
        }

        return align;
    }

    /**
     * Only the nine named values map back, and any other combination throws. For every value
     * accepted here, parseAlignment of the result gives the input back.
     */
    public static String alignmentToString(int alignment) {
        return switch (alignment) {
            case Align.center -> "center";
            case Align.right -> "right";
            case Align.left -> "left";
            case Align.top -> "top";
            case Align.topLeft -> "topLeft";
            case Align.topRight -> "topRight";
            case Align.bottom -> "bottom";
            case Align.bottomLeft -> "bottomLeft";
            case Align.bottomRight -> "bottomRight";
            default ->
                    throw new IllegalArgumentException(String.format("Invalid value \"%s\" for alignment", alignment));
        };
    }
}
