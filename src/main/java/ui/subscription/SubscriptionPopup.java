/*
 * A fixed 760 x 200 fading panel telling the player that a feature needs a premium subscription.
 * It shows a caution icon at the left, a localized title and wrapped description in the middle,
 * and a golden badge at the right. When a non-null message was given, it also logs interest in
 * that feature through SubscriptionFeatures after building the content.
 */
package ui.subscription;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import dialog.base.FadingPanel;
import theme.ColorPalette;

public class SubscriptionPopup extends FadingPanel {
    /**
     * This is the key passed to SubscriptionFeatures.logFeatureInterest; a null value means
     * nothing is logged.
     */
    private final String message;

    public SubscriptionPopup(String message) {
        super(760f, 200f);
        this.message = message;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Actor image = new Image(context.loadSpriteDrawable("logo/caution", "texture/game/game"));
        // The centred origin makes the 1.3 scale grow the icon around its centre at x = 95.
        image.setOrigin(Align.center);
        image.setPosition(95f, getHeight() / 2f, Align.center);
        image.setScale(1.3f);
        addActor(image);

        Label.LabelStyle labelStyle = new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel
        );
        Label label = new FitLabel(Localization.getText("subscription-premium-feature"), labelStyle);
        label.setSize(400f, 50f);
        // The title's top edge sits 30 px below the panel's top, in a 400 x 50 box starting at x =
        // 185.
        label.setPosition(185f, getHeight() - 30f, Align.topLeft);
        label.setTouchable(Touchable.disabled);
        label.setFontScale(0.5f);
        addActor(label);

        Actor text = new WrappedText(Localization.getText("subscription-enjoy-other-features"),
                0.65f, Align.left, false, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
        text.setSize(400f, 70f);
        // The description box runs from x = 170 to 570 with its bottom 40 px above the panel's
        // bottom, below the title.
        text.setPosition(170f, 40f, Align.bottomLeft);
        addActor(text);

        image = new Image(context.loadSpriteDrawable("subscription/golden-mini", "texture/game/game"));
        image.setOrigin(Align.center);
        // The badge's centre is 105 px from the right edge, which is x = 655 at this fixed width.
        image.setPosition(getWidth() - 105f, getHeight() / 2f, Align.center);
        image.setScale(1.15f);
        addActor(image);

        if (message != null) {
            // The message key is logged together with styleBinding.
            SubscriptionFeatures.logFeatureInterest(message, styleBinding);
        }
    }
}
