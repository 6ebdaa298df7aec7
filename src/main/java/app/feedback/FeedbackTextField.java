/*
 * Framed text input for feedback. onContextAttached lays out a left edge, a stretched body and a
 * mirrored right edge, then places an Arabic-aware text field on top. getFeedbackText returns the
 * entered text, reversed when it contains Arabic.
 */
package app.feedback;

import app.text.Localization;
import app.ui.context.ContextGroup;
import logging.Log2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.raldebex.gdx.rtllang.arabic.ArTextField;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;
import assets.Assets;

public class FeedbackTextField extends ContextGroup {
    /**
     * Created only in onContextAttached, so getFeedbackText needs the context to be attached
     * first.
     */
    private ArTextField textField;

    public FeedbackTextField(float width) {
        setSize(width, 150);
    }

    @Override
    protected void onContextAttached() {
        Actor edgeLeft = new Image(Assets.getDrawable("result/feedback/feedback-textfield-edge", "texture/game/game"));
        edgeLeft.setHeight(getHeight());
        addActor(edgeLeft);

        Actor body = new Image(Assets.getDrawable("result/feedback/feedback-textfield-body", "texture/game/game"));
        body.setX(edgeLeft.getWidth());
        // The body width is the full width minus two edge widths, so one edge fits on each side.
        body.setSize(getWidth() - edgeLeft.getWidth() * 2.0f, getHeight());
        addActor(body);

        Actor edgeRight = new Image(Assets.getFlippedDrawable("result/feedback/feedback-textfield-edge", "texture/game/game", true, false));
        // Alignment 20 includes right, so the mirrored edge's right side lands on the group's
        // right edge.
        edgeRight.setX(getWidth(), 20);
        edgeRight.setHeight(getHeight());
        addActor(edgeRight);

        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = Assets.getFont("font/menu/exo-medium-plane-txtfield");
        textFieldStyle.cursor = Assets.getDrawable("result/feedback/cursor-black", "texture/game/game");
        textFieldStyle.fontColor = Color.BLACK;
        textFieldStyle.messageFontColor = new Color(0.60784316f, 0.60784316f, 0.60784316f, 1);

        textField = new ArTextField("", textFieldStyle);
        textField.setAlignment(1);
        textField.setOnlyFontChars(true);
        // Input is capped at 450 characters and limited to glyphs the font can draw.
        textField.setMaxLength(450);
        textField.setMessageText(Localization.getText("feedback-textfield"));
        textField.setSize(getWidth() - 40, getHeight() - 20);
        // Alignment 2 puts the field's top at the group's top, 5 units left of centre.
        textField.setPosition(getWidth() / 2.0f - 5.0f, getHeight(), 2);
        addActor(textField);
    }

    public String getFeedbackText() {
        String text = textField.getText();
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            boolean arabic = ArbTextResolver.containsArabic(text);
            // Text containing Arabic comes back reversed character by character, so abc would be
            // returned as cba; if the check throws, the text is returned as entered.
            if (arabic) {
                return new StringBuilder(text).reverse().toString();
            }
        } catch (Exception e) {
            Log2.exception(e);
        }
        return text;
    }
}
