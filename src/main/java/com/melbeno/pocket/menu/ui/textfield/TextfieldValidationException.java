/*
 * Validation error whose message is the localized text for the given key, looked up when the
 * exception is built.
 */
package com.melbeno.pocket.menu.ui.textfield;

import app.text.Localization;

public class TextfieldValidationException extends Exception {
    public TextfieldValidationException(String textKey) {
        super(Localization.getText(textKey));
    }
}
