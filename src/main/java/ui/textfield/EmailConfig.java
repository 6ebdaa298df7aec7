package ui.textfield;

import app.text.Localization;

import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;

public class EmailConfig extends TextFieldConfig {

    /**
     * With optional, empty text passes. Any other text must look like an address (name@domain.tld,
     * no spaces); a failure shows the placeholder text again, e.g. "type-email".
     */
    public EmailConfig(String placeholderKey, boolean optional) {
        super("email", Localization.getText(placeholderKey));

        // Addresses are longer than the default cap of 20.
        maxLength = 50;

        validator = new TextValidator() {
            @Override
            public void validate(String text) throws TextfieldValidationException {
                if (text == null || text.isEmpty()) {
                    if (optional) return;
                    throw new TextfieldValidationException(placeholderKey);
                }

                if (!text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new TextfieldValidationException(placeholderKey);
            }
        };
    }

}
