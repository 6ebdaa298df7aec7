package app.language;

/**
 * Utility methods for validating supported languages.
 */
public final class LanguageUtils {

    /**
     * Checks whether the provided language code is supported by the application.
     *
     * @param lang the language code to validate
     * @return {@code true} if the language is supported, {@code false} otherwise
     */
    public static boolean isSupported(String lang) {
        // A null code counts as unsupported, so callers can pass the stored value without checking
        // it first.
        if (lang == null) {
            return false;
        }

        // Case is ignored, so "ENG" passes too; only these three codes are accepted.
        return lang.equalsIgnoreCase("eng")
                || lang.equalsIgnoreCase("frn")
                || lang.equalsIgnoreCase("arb");
    }
}
