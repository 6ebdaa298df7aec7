/*
 * Draws a three-part stretchable frame with an Arabic-aware text field inside it and reports the
 * typed text back to its owner. The frame is a left edge, a body stretched between the edges and a
 * flipped copy of the edge on the right. The text field exists only after onContextAttached runs,
 * so getEnteredText must not be called before that.
 */
package ui.feedback;

import app.text.Localization;
import app.ui.context.ContextGroup;
import logging.Log2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArTextField;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;
import assets.Assets;

public class FeedbackTextField extends ContextGroup {

    private ArTextField textField;

    public FeedbackTextField(float width) {
        setSize(width, 150f);
    }

    @Override
    protected void onContextAttached() {

        /* background */
        Actor background_1 = new Image(Assets.getTexture("feedback/feedback-textfield-edge", "texture/menu/menu"));
        background_1.setHeight(getHeight());
        addActor(background_1);

        Actor background_2 = new Image(Assets.getTexture("feedback/feedback-textfield-body", "texture/menu/menu"));
        background_2.setX(background_1.getWidth());
        // The body fills the gap between the two edges; with a 950-wide group and a 30-wide edge
        // it runs from x 30 to x 920.
        background_2.setSize(getWidth() - (background_1.getWidth() * 2f), getHeight());
        addActor(background_2);

        Actor background_3 = new Image(Assets.getTextureFlipped("feedback/feedback-textfield-edge", "texture/menu/menu", true, false));
        // setX with bottomRight lines the flipped edge's right side up with the group's right
        // side.
        background_3.setX(getWidth(), Align.bottomRight);
        background_3.setHeight(getHeight());
        addActor(background_3);

        /* text field */
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = Assets.getFont("font/menu/exo-medium-plane-txtfield");
        textFieldStyle.cursor = Assets.getTexture("ui/textField/cursor-black", "texture/menu/menu");
        textFieldStyle.fontColor = Color.BLACK;
        textFieldStyle.messageFontColor = new Color(155f / 255f, 155f / 255f, 155f / 255f, 1f);
        textField = new ArTextField("", textFieldStyle);
        textField.setAlignment(Align.center);
        // Input is limited to characters the font can draw and to 450 characters; the grey
        // placeholder shows the localized prompt while the field is empty.
        textField.setOnlyFontChars(true);
        textField.setMaxLength(450);
        textField.setMessageText(Localization.getText("feedback-textfield"));
        textField.setSize(getWidth() - 40f, getHeight() - 20f);
        // Top-aligned to the group's top and 5 left of centre, the 110-high field leaves a 20
        // margin at the bottom of the 150-high frame.
        textField.setPosition(getWidth() / 2f - 5f, getHeight(), Align.top);
        addActor(textField);
    }

    public String getEnteredText() {
        String text = textField.getText();

        try {
            // When the text contains Arabic, the whole string is reversed character by character,
            // so "abc" would come back as "cba"; other text is returned unchanged.
            if (text != null && !text.isEmpty() && ArbTextResolver.containsArabic(text))
                text = new StringBuilder(text).reverse().toString();
        }
        catch (Exception ex) {
            // Any failure is logged and the unreversed text is returned; null text is returned as
            // null.
            Log2.exception(ex);
        }

        return text;
    }
}
