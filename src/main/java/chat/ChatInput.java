/*
 * Provides a one-line chat text field with a stretched background, placeholder text, and a clear
 * button shown only while the field has text. Pressing enter or return trims the text and passes
 * it to onMessageSent if it is non-empty and within the 85-character limit. It then clears the
 * field, hides the clear button and drops the keyboard. All actors are built in onContextAttached,
 * so inputField and clearButton stay null until then, and the key handler and clear button use
 * both.
 */
package chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArTextField;

import app.menu.ScalePressListener;

import app.text.Localization;

import app.ui.context.ContextGroup;

public class ChatInput extends ContextGroup {
    private ArTextField inputField;
    private ContextGroup clearButton;

    public ChatInput(float width) {
        super();
        setSize(width, 75f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor icon;

        final ContextGroup fieldBg = new ContextGroup();

        final Actor leftEdge;
        leftEdge = new Image(context.loadSpriteDrawable("ui/textField/textField-edge", "texture/menu/menu"));
        final Actor rightEdge;
        // The right edge is loaded with loadSprite and extra flags rather than as a drawable, and
        // its x is set to the full width.
        rightEdge = new Image(context.loadSprite("ui/textField/textField-edge", "texture/menu/menu", true, false));
        final Actor body;
        body = new Image(context.loadSpriteDrawable("ui/textField/textField-body", "texture/menu/menu"));

        rightEdge.setX(getWidth());
        body.setX(leftEdge.getWidth());
        // The body starts after the left edge and is widened by scaling, with the scale factor set
        // to the width minus the right edge's width.
        body.setScaleX(getWidth() - rightEdge.getWidth());

        fieldBg.addActor(leftEdge);
        fieldBg.addActor(body);
        fieldBg.addActor(rightEdge);
        addActor(fieldBg);

        final ContextGroup view;
        view = new ContextGroup();

        final float SCALE = 1.35f;

        // The view is scaled by 1.35 from its left edge. Its width is multiplied by 0.7407407,
        // which is 1/1.35, so on screen the field spans width - 80.
        view.setSize((getWidth() - 80f) * 0.7407407f, getHeight() - 10f);
        view.setPosition(15f, (getHeight() / 2f) - 1f, Align.left);
        view.setOrigin(Align.left);
        view.setScale(SCALE);
        addActor(view);

        final TextField.TextFieldStyle fieldStyle;
        fieldStyle = new TextField.TextFieldStyle();
        fieldStyle.font = context.loadFont("font/menu/chat-arabic");
        fieldStyle.cursor = context.loadSpriteDrawable("ui/textField/cursor-black", "texture/menu/menu");
        fieldStyle.fontColor = Color.BLACK;
        fieldStyle.messageFontColor = new Color(0.60784316f, 0.60784316f, 0.60784316f, 1);
        inputField = new ArTextField("", fieldStyle) {
            @Override
            protected void onKeyTyped(char key) {
                // Enter and return both submit. Any other key only updates whether the clear
                // button shows.
                if (key == '\r' || key == '\n') {
                    final String message = ChatInput.this.inputField.getText().trim();

                    // Blank or whitespace-only text is not sent, but the field is still cleared.
                    if (!message.equals("") && message.length() <= ChatInput.this.inputField.getMaxLength()) {
                        ChatInput.this.onMessageSent(message);
                    }

                    ChatInput.this.inputField.clearText();
                    ChatInput.this.clearButton.setVisible(false);
                    ChatInput.this.hideKeyboard();
                } else {
                    ChatInput.this.clearButton.setVisible(!ChatInput.this.inputField.getText().equals(""));
                }
            }
        };

        inputField.setSize(view.getWidth(), view.getHeight());
        inputField.setPosition(view.getWidth() / 2f, view.getHeight() / 2f, Align.center);
        inputField.setMessageText(Localization.getText("chat-tap-to-type"));
        // Characters that the font does not contain are rejected.
        inputField.setOnlyFontChars(true);
        inputField.setBlinkTime(0.3f);
        inputField.setMaxLength(85);
        view.addActor(inputField);

        clearButton = new ContextGroup();
        clearButton.setSize(75f, 75f);
        // The clear button's right edge sits 10 past the field width, centred vertically. It
        // starts hidden.
        clearButton.setPosition(getWidth() + 10f, getHeight() / 2f, Align.right);
        clearButton.setVisible(false);
        addActor(clearButton);

        icon = new Image(context.loadSpriteDrawable("ui/textField/textfield-clear-btn", "texture/menu/menu"));
        icon.setSize(36f, 37f);
        icon.setPosition(clearButton.getWidth() / 2f, clearButton.getHeight() / 2f, Align.center);
        clearButton.addActor(icon);

        clearButton.addListener(new ScalePressListener(icon) {
            @Override
            protected void onClicked() {
                // Clearing discards the text without sending it.
                ChatInput.this.hideKeyboard();
                ChatInput.this.inputField.clearText();
                ChatInput.this.clearButton.setVisible(false);
            }
        });
    }

    protected void onMessageSent(String message) {
        throw null;
    }

    protected void hideKeyboard() {
        final Stage stage;
        stage = this.getStage();
        // With no stage there is no focus to clear, so the method returns early.
        if (stage == null) {
            return;
        }
        // Focus is removed so the field stops taking keys, and the on-screen keyboard is hidden
        // too.
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
