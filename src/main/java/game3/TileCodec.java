/*
 * Converts combined numeric codes to and from strings. In a combined code the first decimal digit
 * is the mode (1 to 3, written as 31, 41 or 61) and the second digit is the type (1 to 4, written
 * as a type name). combineCodes builds such a code from the two strings, and the encode and is
 * methods read it back.
 */
package game3;

public class TileCodec {

    /**
     * Only the first decimal digit counts, so 2 and 24 both give "41"; a negative number starts
     * with '-', and parseInt throws NumberFormatException.
     */
    public static String encodeMode(int mode) {
        int digit = Integer.parseInt(String.valueOf(Integer.toString(mode).charAt(0)));
        return switch (digit) {
            case 1 -> "31";
            case 2 -> "41";
            case 3 -> "61";
            default -> throw new IllegalArgumentException("Invalid mode " + mode);
        };
    }

    public static int decodeMode(String code) {
        return switch (code) {
            case "31" -> 1;
            case "41" -> 2;
            case "61" -> 3;
            default -> throw new IllegalArgumentException("Invalid length " + code);
        };
    }

    public static int encodeModeIndex(int value) {
        int digit = Integer.parseInt(String.valueOf(Integer.toString(value).charAt(0)));
        return switch (digit) {
            case 1 -> 31;
            case 2 -> 41;
            case 3 -> 61;
            default -> throw new IllegalArgumentException("Invalid length " + digit);
        };
    }

    /**
     * A fixed swap over 0 to 3, the same as adding 2 modulo 4: 1 becomes 3 and 2 becomes 0.
     */
    public static int remapTeam(int team) {
        return switch (team) {
            case 1 -> 3;
            case 2 -> 0;
            case 0 -> 2;
            case 3 -> 1;
            default -> throw new IllegalArgumentException();
        };
    }

    /**
     * Folds 2 and 3 onto 0 and 1 and passes every other value through unchanged.
     */
    public static int compactTeam(int team) {
        return switch (team) {
            case 2 -> 0;
            case 3 -> 1;
            default -> team;
        };
    }

    public static String encodeType(int code) {
        // Reads the second digit, so a one-digit code throws StringIndexOutOfBoundsException; 24
        // gives '4', which is "pure".
        int digit = Integer.parseInt(String.valueOf(Integer.toString(code).charAt(1)));
        return switch (digit) {
            case 1 -> "egy-black";
            case 2 -> "egy-red";
            case 3 -> "syrian";
            case 4 -> "pure";
            default -> throw new IllegalArgumentException("Invalid mode " + code);
        };
    }

    public static int decodeType(String type) {
        return switch (type) {
            case "egy-black" -> 1;
            case "egy-red" -> 2;
            case "syrian" -> 3;
            case "pure" -> 4;
            default -> throw new IllegalArgumentException("Invalid type " + type);
        };
    }

    public static boolean isPureType(int code) {
        return Integer.parseInt(String.valueOf(Integer.toString(code).charAt(1))) == 4;
    }

    public static boolean isRedType(int code) {
        return Integer.parseInt(String.valueOf(Integer.toString(code).charAt(1))) == 2;
    }

    public static boolean isSyrianType(int code) {
        return Integer.parseInt(String.valueOf(Integer.toString(code).charAt(1))) == 3;
    }

    /**
     * Example: "41" and "pure" decode to 2 and 4, which concatenate to "24" and parse to 24;
     * encodeMode and encodeType turn that back into "41" and "pure".
     */
    public static int combineCodes(String mode, String type) {
        return Integer.parseInt("" + decodeMode(mode) + decodeType(type));
    }
}
