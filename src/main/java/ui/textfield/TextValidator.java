/*
 * Checks field text and throws TextfieldValidationException when the text is rejected.
 */
package ui.textfield;

import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;

public interface TextValidator {

    void validate(String text) throws TextfieldValidationException;
}
