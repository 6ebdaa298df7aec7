/*
 * Builds a chat entry bar from a background image, an Arabic-capable text field, a clear button
 * and a spectator notice, all created in onContextAttached rather than in the constructor.
 * Pressing Enter passes the trimmed text to the overridable onMessageSent hook, then empties the
 * field and hides the keyboard. setInputEnabled switches between the typing state and a darkened
 * spectator state with a countdown message. It uses the child actors, so it must only be called
 * after onContextAttached has run.
 */
package app.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArTextField;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class ChatInputBar extends ContextGroup {

    private Image backgroundImage;
    private ArTextField chatField;
    private Image clearButton;
    private FitLabel spectatorLabel;

    /**
     * Only the 80-unit height and the centered origin are set here; the children are laid out
     * later from this size.
     */
    public ChatInputBar(float width) {

        setSize(width, 80.0f);
        setOrigin(Align.center);
    }

    /**
     * Drops keyboard focus from whichever actor holds it and hides the on-screen keyboard; when
     * the bar is on no stage, neither step happens.
     */
    private void dismissInput() {

        Stage stage = getStage();
        if(stage == null) {
            return;
        }
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    @Override
    protected void onContextAttached() {

        backgroundImage = new Image(Assets.loadSpriteDrawable("chat/textfield", "texture/game/game"));
        backgroundImage.setSize(getWidth(), getHeight());
        backgroundImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(backgroundImage);

        //----------------------------------------------------------

        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = Assets.loadFont("font/menu/chat-arabic");
        style.fontColor = Color.BLACK;
        style.messageFontColor = Color.DARK_GRAY;
        style.cursor = Assets.loadSpriteDrawable("chat/cursor-black", "texture/game/game");

        // The handler reads chatField and clearButton, which are assigned only after this object
        // is built, so it depends on keys arriving after onContextAttached finishes.
        chatField = new ArTextField("", style) {

            @Override
            protected void onKeyTyped(char c) {

                // Either line ending counts as send. A message goes out only if the trimmed text
                // is non-empty and within the 85-character limit; in every case the field is
                // emptied and the keyboard closed, so a blank Enter just dismisses input.
                if(c == '\r' || c == '\n') {
                    //Send chat msg...
                    String text = chatField.getText().trim();
                    if(!text.equals("") && text.length() <= chatField.getMaxLength()) {
                        onMessageSent(text);
                    }
                    chatField.clearText();
                    clearButton.setVisible(false);
                    //Dismiss keyboard...
                    dismissInput();
                }
                else {
                    // Any other key keeps the clear button in step with whether the field holds
                    // text.
                    clearButton.setVisible(!chatField.getText().equals(""));
                }
            }
        };
        // Leaves 95 units of width for the clear button and margins; a 600-wide bar gets a
        // 505-wide field, centered 15 units left of the middle.
        chatField.setSize(getWidth() - 50.0f - 45.0f, getHeight() - 10.0f);
        chatField.setPosition(getWidth() / 2.0f - 15.0f, getHeight() / 2.0f, Align.center);
        chatField.setMaxLength(85);
        chatField.setOnlyFontChars(true);
        chatField.setMessageText(Localization.getText("chat-tap-to-type"));
        addActor(chatField);

        //----------------------------------------------------------

        clearButton = new Image(Assets.loadSpriteDrawable("chat/textfield-clear", "texture/game/game"));
        clearButton.setOrigin(Align.center);
        clearButton.setPosition(getWidth() - 37.5f, getHeight() / 2.0f, Align.center);
        clearButton.setScale(0.75f);
        clearButton.setVisible(false);
        clearButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getButton() != Input.Buttons.LEFT) {
                    return;
                }
                chatField.clearText();
                clearButton.setVisible(false);
            }
        });
        addActor(clearButton);

        //----------------------------------------------------------

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"),
        ColorPalette.whiteLabel);

        // Starts with 10 as the seconds count; setInputEnabled replaces the text with the real
        // value whenever input is disabled.
        spectatorLabel = new FitLabel(Localization.getText("chat-spectator-disable", 10), labelStyle);
        spectatorLabel.setSize(getWidth() - 45.0f, 30.0f);
        spectatorLabel.setPosition(getWidth() / 2.0f + 7.5f, getHeight() / 2.0f, Align.center);
        spectatorLabel.setFontScale(0.45f);
        spectatorLabel.setAlignment(Align.center);
        spectatorLabel.setTouchable(Touchable.disabled);
        spectatorLabel.setVisible(false);
        addActor(spectatorLabel);
    }

    /**
     * Hook for subclasses that receives the trimmed text of an accepted message; by default it
     * does nothing.
     */
    protected void onMessageSent(String str) {
    }

    /**
     * Enabling shows the field on a white background. Disabling hides the field, darkens the
     * background, shows the spectator message built from secondsLeft and closes the keyboard.
     * Either way the current text is discarded, so no draft survives a switch.
     */
    public void setInputEnabled(boolean value, int secondsLeft) {

        setTouchable(value ? Touchable.enabled : Touchable.disabled);

        chatField.clearText();
        chatField.setVisible(value);

        clearButton.setVisible(false);

        backgroundImage.setColor(value ? Color.WHITE : Color.DARK_GRAY);

        spectatorLabel.setVisible(!value);
        if(spectatorLabel.isVisible()) {
            spectatorLabel.setText(Localization.getText("chat-spectator-disable", secondsLeft));
        }

        if(!value) {
            dismissInput();
        }
    }
}
