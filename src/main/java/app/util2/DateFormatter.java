/*
 * Formats epoch milliseconds as text from a pattern, using the threeten formatter or
 * SimpleDateFormat, both with Locale.US. Which one runs depends on the platform type and a remote
 * config flag. When the threeten path is enabled it runs first, and any Throwable it raises is
 * logged before falling back to the legacy path. Either result then goes through localizeDayNames
 * and localizeMonthNames, which swap English names for localized text only when the language is
 * "arb".
 */
package app.util2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.RemoteConfig;
import app.text.Localization;
import logging.Log2;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

/**
 * Date formatting with correct localization.
 */
public final class DateFormatter {
    /**
     * English names matched literally in formatted output; only full names appear, so only "EEEE"
     * and "MMMM" patterns are localized.
     */
    public static final String[] DAY_NAMES = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    public static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June",
                                                "July", "August", "September", "October", "November", "December"};

    /**
     * Formats with the threeten DateTimeFormatter when remote config enables it for the current platform,
     * falling back to SimpleDateFormat with Locale.US. Day and month names are localized afterwards.
     */
    public static String formatDate(final long millis, final String pattern) {
        // The flag defaults differ: off on iOS, on everywhere else, unless remote config says
        // otherwise.
        boolean iOS = Gdx.app.getType().equals(Application.ApplicationType.iOS);
        if(iOS && RemoteConfig.getBoolean3("use_three_ten_timezone_ios", false)
        || !iOS && RemoteConfig.getBoolean3("use_three_ten_timezone_android", true)) {
            try {
                return formatDateThreeTen(millis, pattern);
            } catch (Throwable throwable) {
                Log2.exception(throwable);
            }
        }
        return formatDateLegacy(millis, pattern);

    }

    private static String formatDateLegacy(final long millis, final String pattern) {
        final Date date = new Date(millis);
        // SimpleDateFormat renders in the JVM default time zone, matching the systemDefault zone
        // used by the threeten path.
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        String result = format.format(date);
        // Abbreviated names from "EEE" stay English because they never match the full names.
        if(pattern.contains("EEEE")) {
            result = localizeDayNames(result);
        }
        if(pattern.contains("MMMM")) {
            result = localizeMonthNames(result);
        }
        return result;
    }

    private static String formatDateThreeTen(final long millis, final String pattern) {
        // Replace the "aaa" am/pm pattern with "a"
        String correctedPattern = pattern.replace("aaa", "a");
        org.threeten.bp.format.DateTimeFormatter formatter = org.threeten.bp.format.DateTimeFormatter.ofPattern(correctedPattern, Locale.US);
        // An Instant has no zone, so a zone must be attached before date fields like year or day
        // can be formatted.
        String result = formatter
                .withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(millis));
        if(correctedPattern.contains("EEEE")) {
            result = localizeDayNames(result);
        }
        if(correctedPattern.contains("MMMM")) {
            result = localizeMonthNames(result);
        }
        return result;
    }

    public static String localizeDayNames(String string) {
        // Other languages get the English text back unchanged.
        if(!Localization.getLanguage().equals("arb")) return string;
        for(final String day: DAY_NAMES) {
            if(string.contains(day)) {
                // Looks up the lower-cased English name, e.g. "Monday" uses text key "monday", and
                // replaces every occurrence.
                string = string.replace(day, Localization.getText(day.toLowerCase()));
            }
        }
        return string;
    }

    public static String localizeMonthNames(String string) {
        if(!Localization.getLanguage().equals("arb")) return string;
        for(final String month: MONTH_NAMES) {
            if(string.contains(month)) {
                string = string.replace(month, Localization.getText(month.toLowerCase()));
            }
        }
        return string;
    }
}
