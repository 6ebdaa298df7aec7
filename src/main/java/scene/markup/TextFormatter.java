/*
 * Builds display text by splitting on '+' and formatting each piece with the same comma-separated
 * args. Pieces starting with '@' are localization keys.
 */
package scene.markup;

import app.text.Localization;

public class TextFormatter {

    public static String format(String text, String args) {
        if (text == null) {
            return "";
        }

        if (!text.contains("+")) {
            return formatSegment(text, args);
        }

        var formatted = new StringBuilder();
        // Each piece is formatted on its own. For example, "@title+ %s" with args "3" gives the
        // localized title followed by " 3".
        var parts = text.split("\\+");
        for (var part : parts) {
            formatted.append(formatSegment(part, args));
        }

        return formatted.toString();
    }

    private static String formatSegment(String segment, String args) {
        if (segment == null) {
            return "";
        }
        String[] split = args != null ? args.split(",") : null;

        return segment.startsWith("@") ?
                Localization.getText(segment.substring(1), split) :
                String.format(segment, split);
    }
}
