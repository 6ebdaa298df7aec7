/*
 * Parses markup colour text in three forms, chosen in order: comma-separated RGBA, #hex, or a name
 * looked up in libGDX Colors, which gives null for an unknown name.
 */
package scene.markup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;

public class ColorParser {

    public static Color parseColor(String colorString) {
        if (colorString.contains(",")) {
            return parseRgba(colorString);
        }

        if (colorString.startsWith("#")) {
            return Color.valueOf(colorString);
        }

        return Colors.get(colorString);
    }

    private static float parseColorComponent(String[] values, int position) {
        // Missing trailing components default to 1, so "255,0,0" is opaque red. Values clamp to
        // 0..255, and spaces around them are not trimmed.
        if (position > values.length - 1) {
            return 1f;
        }

        return MathUtils.clamp(Integer.parseInt(values[position]), 0, 255) / 255f;
    }

    private static Color parseRgba(String value) {
        var values = value.split(",");
        float r = parseColorComponent(values, 0);
        float g = parseColorComponent(values, 1);
        float b = parseColorComponent(values, 2);
        float a = parseColorComponent(values, 3);

        return new Color(r, g, b, a);
    }

    /**
     * The inverse of parseRgba, always writing four components. For example, Color.RED gives
     * "255,0,0,255".
     */
    public static String formatColor(Color color) {
        var r = MathUtils.round(color.r * 255f);
        var g = MathUtils.round(color.g * 255f);
        var b = MathUtils.round(color.b * 255f);
        var a = MathUtils.round(color.a * 255f);
        return String.format("%s,%s,%s,%s", r, g, b, a);
    }
}
