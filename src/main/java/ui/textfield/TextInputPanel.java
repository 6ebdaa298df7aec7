/*
 * A configured text field with a clear button, built when the group is attached to a context. Key
 * presses show the clear button, handle enter through config.onEnter or focus movement, and then
 * reach the onKeyTyped hook. On-screen keyboard toggles are forwarded to the parent when it
 * implements KeyboardVisibilityListener. validate runs the config's validator on the current text.
 */
package ui.textfield;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import assets.Assets;

/**
 * Framed text field built from a TextFieldConfig, with a clear button on the right. The field
 * exists only after onContextAttached; getText, getField, setPlaceholderColor and validate rely on it.
 */
public class TextInputPanel extends BindableGroup {

    private final TextFieldConfig config;
    private final String initialText;
    private TextField field;
    /**
     * Kept as a field so the key listener can reveal it.
     */
    private ContextGroup clearButton;

    public TextInputPanel(TextFieldConfig config, String initialText) {
        this.config = config;
        this.initialText = initialText;

        setSize(480, 75);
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

        fieldStyle.font.getData().setScale(Localization.getLanguage().equals("arb") ? 0.9f : 1);

        field = new TextField(initialText, fieldStyle);
        // With the default width of 480, the field is 400 wide and starts 10 past the left edge
        // image.
        field.setSize(getWidth() - 80, getHeight());
        field.setPosition(leftEdge.getWidth() + 10, getHeight() / 2 - 1, Align.left);
        field.setMessageText(config.placeholder);
        field.setAlignment(Align.left);
        field.setOnlyFontChars(true);
        field.setBlinkTime(0.3f);
        field.setMaxLength(config.maxLength);
        field.setPasswordMode(config.passwordMode);
        field.setPasswordCharacter('*');

        // A config filter rejects characters as they are typed; without one, any character the
        // font has is accepted.
        if (config.filter != null) field.setTextFieldFilter(config.filter);

        addActor(field);

        clearButton = new ContextGroup();
        // The button is a square as tall as the panel, with its right edge 10 beyond the panel's
        // width.
        clearButton.setSize(getHeight(), getHeight());
        clearButton.setOrigin(Align.center);
        clearButton.setPosition(getWidth() + 10, getHeight() / 2, Align.right);
        // The button is shown at the start only when there is initial text to clear.
        clearButton.setVisible(initialText != null && !initialText.isEmpty());
        addActor(clearButton);

        clearButton.addListener(new ScalePressListener(clearButton) {

            @Override
            protected void onClicked() {
                // Plays a click through stateBinding, then empties the text; neither the key
                // listener nor onKeyTyped fires for this change.
                stateBinding.play2("audio/misc/button/click-1");
                field.setText("");
            }
        });

        Actor buttonIcon = new Image(Assets.getDrawable("ui/textField/textfield-clear-btn", "texture/menu/menu"));
        buttonIcon.setPosition(clearButton.getWidth() / 2, clearButton.getHeight() / 2, Align.center);
        clearButton.addActor(buttonIcon);

        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // Any key, backspace included, makes the button visible.
                clearButton.setVisible(true);

                if (key == '\n' || key == '\r') {
                    if (config.onEnter != null) config.onEnter.run();
                    else textField.next(false);
                }

                // Called for every key, enter included, after the enter handling above.
                TextInputPanel.this.onKeyTyped(key);
            }
        });

        // Replaces the default keyboard toggle so the parent can react; only the direct parent is
        // checked.
        field.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean show) {
                Gdx.input.setOnscreenKeyboardVisible(show);

                // Let the parent react to the keyboard appearing or hiding
                Group parent = TextInputPanel.this.getParent();
                if (parent instanceof KeyboardVisibilityListener)
                    ((KeyboardVisibilityListener) parent).onKeyboardVisibility(show);
            }
        });
    }

    public String getText() {
        return field.getText();
    }

    public TextField getField() {
        return field;
    }

    public void setPlaceholderColor(Color color) {
        // Changes the Color inside this panel's own style, which is created in onContextAttached,
        // so other panels are not affected.
        field.getStyle().messageFontColor.set(color);
    }

    protected void onKeyTyped(char key) {
    }

    public void validate() throws TextfieldValidationException {
        // With no validator, every text is accepted; otherwise the validator's exception
        // propagates to the caller.
        if (config.validator == null) return;
        config.validator.validate(field.getText());
    }

}
