/*
 * Search-style text field group made of a framed TextField built from a TextFieldConfig, a leading
 * icon and a trailing button that either clears the text or submits it, depending on enterMode.
 * Everything is built in onContextAttached, so getText needs that to have run first. Typing and
 * pressing the button feed the protected hooks onTextChanged, onSubmit and onCleared, which are
 * empty here for subclasses to override. dismissKeyboard drops keyboard focus and hides the
 * on-screen keyboard.
 */
package ui.textfield;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.context.ContextGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class InlineTextField extends ContextGroup {

    private final TextFieldConfig config;
    private final String initialText;
    /**
     * Null until onContextAttached runs.
     */
    private TextField field;

    // When set, the side button submits the text instead of clearing it
    private boolean enterMode;

    public InlineTextField(TextFieldConfig config, boolean enterMode) {
        // enterMode is assigned after delegating, so it is still false inside the delegate; it is
        // read only later, in onContextAttached.
        this(config, "");

        this.enterMode = enterMode;
    }

    public InlineTextField(TextFieldConfig config, String initialText) {
        this.config = config;
        this.initialText = initialText;

        setSize(480, 75);
        setOrigin(Align.center);
    }

    /**
     * Same as the two-argument constructor, but with a caller-chosen width instead of 480.
     */
    public InlineTextField(TextFieldConfig config, String initialText, float maxWidth) {
        this.config = config;
        this.initialText = initialText;

        setSize(maxWidth, 75);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        ContextGroup textfieldSchema = new ContextGroup();

        Actor leftEdge = new Image(Assets.getDrawable("ui/textField/textField-edge", "texture/menu/menu"));
        Actor rightEdge = new Image(Assets.getFlippedDrawable("ui/textField/textField-edge", "texture/menu/menu", true, false));
        Actor mainBody = new Image(Assets.getDrawable("ui/textField/textField-body", "texture/menu/menu"));

        rightEdge.setX(getWidth());

        mainBody.setX(leftEdge.getWidth());
        // This is a scale factor, not a width: the body drawable is stretched to (width − edge
        // width) times its own width.
        mainBody.setScaleX(getWidth() - rightEdge.getWidth());

        textfieldSchema.addActor(leftEdge);
        textfieldSchema.addActor(mainBody);
        textfieldSchema.addActor(rightEdge);
        addActor(textfieldSchema);

        TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle();
        fieldStyle.font = Assets.getFont("font/menu/exo-medium-plane-txtfield");
        fieldStyle.cursor = Assets.getDrawable("ui/textField/cursor-black", "texture/menu/menu");
        fieldStyle.fontColor = Color.BLACK;
        fieldStyle.messageFontColor = new Color(155 / 255f, 155 / 255f, 155 / 255f, 1);

        // Sets the scale on the font's data object: 0.9 for "arb" and 1 otherwise.
        fieldStyle.font.getData().setScale(Localization.getLanguage().equals("arb") ? 0.9f : 1);

        field = new TextField(initialText, fieldStyle);
        field.setSize(getWidth() - 40, getHeight());
        // The field starts 70 past the left edge to leave room for the icon placed at x = 20
        // below.
        field.setPosition(leftEdge.getWidth() + 70, getHeight() / 2 - 1, Align.left);
        field.setMessageText(config.placeholder);
        field.setAlignment(Align.left);
        field.setOnlyFontChars(true);
        field.setBlinkTime(0.3f);
        field.setMaxLength(config.maxLength);
        field.setPasswordMode(config.passwordMode);
        field.setPasswordCharacter('*');

        addActor(field);

        Image buttonIcon = new Image(Assets.getDrawable("ui/textField/textfield-clear-btn", "texture/menu/menu"));

        ContextGroup clearButton = new ContextGroup();
        clearButton.setSize(75, 75);

        if (enterMode) {
            buttonIcon.setDrawable(Assets.getDrawable("ui/textField/textfield-enter", "texture/menu/menu"));
            buttonIcon.setSize(32, 43);
        } else {
            buttonIcon.setDrawable(Assets.getDrawable("ui/textField/textfield-clear-btn", "texture/menu/menu"));
            buttonIcon.setSize(36, 37);
        }

        clearButton.addActor(buttonIcon);
        buttonIcon.setPosition(clearButton.getWidth() / 2, clearButton.getHeight() / 2, Align.center);

        addActor(clearButton);
        // The button's right edge is at width + 10, so the 75×75 button reaches 10 past the
        // group's own bounds.
        clearButton.setPosition(getWidth() + 10, getHeight() / 2, Align.right);

        clearButton.addListener(new ScalePressListener(buttonIcon) {

            @Override
            protected void onClicked() {
                dismissKeyboard();

                if (enterMode) {
                    // Submit mode hands over the current text and leaves it in the field.
                    onSubmit(getText());
                } else {
                    field.setText("");
                    // Clear mode reports the change as null rather than an empty string, then
                    // calls onCleared.
                    onTextChanged(null);

                    onCleared();
                }
            }
        });

        // The icon stays hidden until the first typed key, even when initialText is not empty.
        buttonIcon.setVisible(false);

        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                buttonIcon.setVisible(true);

                // Enter submits, then runs config.onEnter or, when there is none, moves focus to
                // the next field; any other key reports the new text.
                if (key == '\r' || key == '\n') {
                    onSubmit(textField.getText());

                    if (config.onEnter != null) config.onEnter.run();
                    else textField.next(false);
                } else onTextChanged(textField.getText());
            }
        });

        Image searchIcon = new Image(Assets.getDrawable("ui/textField/add-friend-textfield-icon", "texture/menu/menu"));

        if (enterMode) {
            searchIcon.setDrawable(Assets.getDrawable("ui/textField/add-friend-textfield-icon", "texture/menu/menu"));
            searchIcon.setScale(0.95f);
        } else searchIcon.setDrawable(Assets.getDrawable("ui/textField/textfield-search-icon", "texture/menu/menu"));

        searchIcon.setPosition(20, getHeight() / 2, Align.left);
        addActor(searchIcon);
    }

    protected void dismissKeyboard() {
        Stage stage = getStage();
        // Without a stage there is no focus to clear, so the keyboard is left as it is.
        if (stage == null) return;

        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    protected void onCleared() {
    }

    public String getText() {
        return field.getText();
    }

    protected void onSubmit(String text) {
    }

    protected void onTextChanged(String text) {
    }

}
