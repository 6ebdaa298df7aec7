/*
 * Password field config with a 30-character limit, masked input and a validator whose strictness
 * depends on allowsCorrupt.
 */
package ui.textfield;

import app.text.Localization;

import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;

public class PasswordConfig extends TextFieldConfig {

    public PasswordConfig(String placeholderKey) {
        this(placeholderKey, false);
    }

    public PasswordConfig(String placeholderKey, boolean allowsCorrupt) {
        super("password", Localization.getText(placeholderKey));

        maxLength = 30;
        passwordMode = true;

        validator = new TextValidator() {
            @Override
            public void validate(String text) throws TextfieldValidationException {
                // Null or empty text always fails with "password-min-length", even when
                // allowsCorrupt is true; when it is true, any other text passes.
                if (text == null || text.isEmpty()) throw new TextfieldValidationException("password-min-length");
                char[] chars = text.toCharArray();

                if (!allowsCorrupt && chars.length < 4) throw new TextfieldValidationException("password-min-length");

                if (!allowsCorrupt && chars.length > 30) throw new TextfieldValidationException("password-max-length");

                // Strict mode accepts 4 to 30 characters, each being '.', '_', '-', a letter or a
                // digit. "ab1" fails on length, and "pass word" fails on the space.
                if (!allowsCorrupt) for (char c : chars)
                    if (c == '.' || c == '_' || c == '-' || Character.isLetterOrDigit(c)) {
                    } else throw new TextfieldValidationException("password-invalid-characters");
            }
        };
    }

}
