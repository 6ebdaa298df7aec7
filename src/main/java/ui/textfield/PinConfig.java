/*
 * Field config keyed "pin"; it keeps the base 20-character limit and has no validator.
 */
package ui.textfield;

public class PinConfig extends TextFieldConfig {

    public PinConfig() {
        super("pin", "PIN...");
    }

}
