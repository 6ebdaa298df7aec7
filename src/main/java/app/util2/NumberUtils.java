/*
 * US-locale number text helpers: comma-grouped integers, English ordinal suffixes and "x"-prefixed
 * multipliers.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberUtils {
    /**
     * Formats in comma separated thousands, without the decimal
     */
    public static String formatNumber(int value) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        return formatter.format(value);
    }

    public static String ordinalSuffix(int i) {
        // 11 to 13 within each hundred, e.g. 112, take "th"; any negative input ends at "th"
        // because % keeps the sign.
        if(i % 100 >= 11 && i % 100 <= 13) {
            return "th";
        }
        int j = i % 10;
        if(j == 1) {
            return "st";
        }
        if(j == 2) {
            return "nd";
        }
        if(j == 3) {
            return "rd";
        }
        return "th";
    }

    public static String formatMultiplier(float value) {
        // Rounds half up to one decimal, then drops ".0": 1.25f gives "x1.3", 2.0f gives "x2".
        return ("x" + new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP)).replace(".0", "");
    }
}
