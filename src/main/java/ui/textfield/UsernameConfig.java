/*
 * Username field config with a 16-character limit, a filter that blocks disallowed characters
 * while typing, and a validator that checks them again when validate is called.
 */
package ui.textfield;

import app.text.Localization;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;

public class UsernameConfig extends TextFieldConfig {

    public UsernameConfig(String placeholderKey) {
        super("username", Localization.getText(placeholderKey));

        this.maxLength = 16;

        validator = new TextValidator() {
            private int countLetters(char[] chars) {
                int total = 0;
                for (char c : chars)
                    if (Character.toString(c).matches("[a-zA-Z]+")) total++;

                return total;
            }

            @Override
            public void validate(String text) throws TextfieldValidationException {
                // Null text fails as too short; empty text fails the letter count below.
                if (text == null) throw new TextfieldValidationException("username-min-length");
                char[] chars = text.toCharArray();

                if (chars.length > 16) throw new TextfieldValidationException("username-max-length");

                // The letter count is checked before the characters, so "ab!" reports
                // "username-min-length", while "ab c" passes with 3 letters.
                if (countLetters(chars) < 3) throw new TextfieldValidationException("username-min-length");

                for (char c : chars) if (!isAllowedChar(c)) throw new TextfieldValidationException("username-invalid-characters");
            }
        };

        filter = new TextField.TextFieldFilter() {
            @Override
            public boolean acceptChar(TextField textField, char c) {
                return isAllowedChar(c);
            }
        };
    }

    private static boolean isAllowedChar(char c) {
        // Allowed characters are space, '.', '_', '-', ASCII digits 0–9 and ASCII letters, because
        // both regexes use plain character classes.
        return c == ' ' || c == '.' || c == '_' || c == '-' || Character.toString(c).matches("\\d+") || Character.toString(c).matches("[a-zA-Z]+");
    }

}
