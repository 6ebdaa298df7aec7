// Stand-in for kotlin.text.a_2, an R8-obfuscated kotlin.text helper (not in kotlin-stdlib under this
// name). d(char) is digitToInt: the decimal value of a digit character.
package kotlin.text;

public final class a_2 {

    private a_2() {
    }

    public static int d(char c) {
        int value = Character.digit(c, 10);
        if (value < 0) {
            throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
        }
        return value;
    }
}
