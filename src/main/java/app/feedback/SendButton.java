/*
 * Tappable send button made of an image beside a fitted label, with a ScalePressListener that
 * calls onSubmit on click. onSubmit is empty here and is overridden by users such as
 * FeedbackScreen.
 */
package app.feedback;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import assets.Assets;

public class SendButton extends ContextGroup {

    public SendButton() {
        setSize(275, 100);
        // Origin 1 is centre, so any scaling pivots on the middle of the button.
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Image image = new Image(Assets.getDrawable("result/feedback/button", "texture/game/game"));


        FitLabel label = new FitLabel(Localization.getText("send"),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The label gets the width left over after the image and a 12.5 gap, and half the height.
        label.setSize(getWidth() - image.getWidth() - 12.5f, getHeight() / 2.0f);
        String lang = Localization.getLanguage();
        // The label's bottom sits 20 units above the middle for arb and 12 units for other
        // languages.
        if (lang.equals("arb")) {
            label.setY(getHeight() / 2.0f + 20, 8);
        } else {
            label.setY(getHeight() / 2.0f + 12, 8);
        }

        label.setTouchable(Touchable.disabled);
        label.setAlignment(16);
        label.setFontScale(0.75f);
        addActor(label);

        // The image's left edge starts 12.5 units past the label's right edge and is centred
        // vertically on the button.
        image.setPosition(label.getX(16) + 12.5f, getHeight() / 2.0f, 8);
        image.setTouchable(Touchable.disabled);
        addActor(image);

        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                onSubmit();
            }
        });
    }

    protected void onSubmit() {
    }
}
