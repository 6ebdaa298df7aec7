/*
 * Maps the three scene2d Touchable values to and from their markup names. Anything else throws
 * IllegalArgumentException.
 */
package scene.markup;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ObjectMap;

public class TouchableParser {

    private static final ObjectMap<String, Touchable> TOUCHABLES = new ObjectMap<>();

    static {
        TOUCHABLES.put("enabled", Touchable.enabled);
        TOUCHABLES.put("disabled", Touchable.disabled);
        TOUCHABLES.put("childrenOnly", Touchable.childrenOnly);
    }

    public static Touchable parseTouchable(String value) {
        // The lookup is exact and case-sensitive, so "Enabled" or a name with surrounding spaces
        // is rejected.
        var touchable = TOUCHABLES.get(value);

        if (touchable == null) {
            throw new IllegalArgumentException(String.format("Invalid value \"%s\" for touchable", value));
        }

        return touchable;
    }

    public static String touchableToString(Touchable touchable) {
        // The inverse of parseTouchable: each name returned here parses back to the same constant.
        return switch (touchable) {
            case enabled -> "enabled";
            case disabled -> "disabled";
            case childrenOnly -> "childrenOnly";
            default -> throw new IllegalArgumentException(String.format("Invalid value \"%s\" for touchable", touchable));
        };
    }
}
