/*
 * Builds a press button that shows a localized "send" label with an envelope icon to its right,
 * and forwards clicks to onSend. The label's right edge is placed so that the icon, 12.5 to its
 * right, ends exactly at the button's 275 width. Creators override onSend to supply the action, as
 * FeedbackPopup does.
 */
package ui.feedback;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class SendButton extends ContextGroup {

    public SendButton() {
        setSize(275f, 100f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        /* icon image */
        Actor envelopeImage = new Image(Assets.getTexture("logo/feedback", "texture/menu/menu"));

        /* send text */
        Label.LabelStyle sendTextStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        FitLabel sendText = new FitLabel(Localization.getText("send"), sendTextStyle);
        // The label takes the width left after the icon and the 12.5 gap, and half the button's
        // height.
        sendText.setSize(getWidth() - envelopeImage.getWidth() - 12.5f, getHeight() / 2f);

        // setY with Align.left puts the label's vertical middle 20 above the button's middle for
        // Arabic and 12 above it otherwise, so at 70 or 62 on the 100-high button.
        if (Localization.getLanguage().equals("arb"))
            sendText.setY(getHeight() / 2f + 20f, Align.left);
        else
            sendText.setY(getHeight() / 2f + 12f, Align.left);

        sendText.setTouchable(Touchable.disabled);
        // Right-aligned text keeps the word next to the icon whatever its length.
        sendText.setAlignment(Align.right);
        sendText.setFontScale(0.75f);
        addActor(sendText);

        /* align icon image */
        envelopeImage.setPosition(sendText.getX(Align.right) + 12.5f, getHeight() / 2f, Align.left);
        // Label and icon ignore touches so presses land on the group and its listener.
        envelopeImage.setTouchable(Touchable.disabled);
        addActor(envelopeImage);

        /* add press listener */
        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                onSend();
            }
        });
    }

    protected void onSend() {
        throw null;
    }
}
