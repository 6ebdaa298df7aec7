package ui.textfield;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Settings the text widgets read when they build their field. onEnter and validator are read again
 * each time they are used.
 */
public abstract class TextFieldConfig {

    public String key;
    public String placeholder;

    /**
     * Default cap of 20 characters, used unless a subclass overrides it.
     */
    public int maxLength = 20;
    public boolean passwordMode;

    public TextValidator validator;
    public TextField.TextFieldFilter filter;

    // Runs when enter is pressed; otherwise focus moves to the next field
    public Runnable onEnter;

    public TextFieldConfig(String key, String placeholder) {
        this.key = key;
        this.placeholder = placeholder;
    }
}
