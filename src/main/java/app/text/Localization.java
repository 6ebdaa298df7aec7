package app.text;

import logging.Log2;

public final class Localization {

    /**
     * Static, so one language applies to every caller.
     */
    private static String language;

    public static String getText(String id, Object... params) {
        if (language == null) {
            Log2.error("Unable to read text %s. Language is not set", id);
            // An unset language yields an empty string, not the id.
            return "";
        }
        // try to read text from table
        String text = TextTable.getTranslation((id + "_" + language).toLowerCase());
        if (text == null) {
            // if text is not found in table use the key stored in id
            text = id;
            Log2.error("Text key \"%s\" for language \"%s\" does not exist!",
                id, language
            );
        }
        // format text and return it
        return formatText(text, params);
    }

    public static String getLanguage() {
        return language;
    }

    private static String formatText(String message, Object... args) {
        // Placeholders are {0}, {1} and so on by argument position; null arguments become empty.
        if (message != null && args != null && args.length != 0) {
            for (int i = 0; i < args.length; i++) {
                // replace placeholder {i} with the i-th argument
                Object value = args[i];
                // Replacements run in order, so text from an earlier argument containing "{1}" is
                // itself replaced by a later argument.
                message = message.replace("{" + i + "}", value != null ? value.toString() : "");
            }
        }
        return message;
    }

    public static void setLanguage(String language) {
        Localization.language = language;
    }
}
