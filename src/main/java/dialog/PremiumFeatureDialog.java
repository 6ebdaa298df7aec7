/*
 * Tells the user that a feature needs a subscription. A caution icon, a localized title and
 * wrapped hint text sit on the left, and a subscribe banner built from the caller's message sits
 * on the right. When the message is not null, it is also logged as interest in that feature
 * through styleBinding.
 */
package dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.subscription.SubscribeBanner;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import dialog.base.FadingPanel;
import theme.ColorPalette;
import assets.Assets;

public class PremiumFeatureDialog extends FadingPanel {

    /**
     * Can be null, in which case logging is skipped but the null is still passed to the banner
     * constructor.
     */
    private final String message;

    public PremiumFeatureDialog(String message) {
        super(1050, 200);
        this.message = message;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Actor warnIcon = new Image(
                Assets.getRegion("logo/caution", "texture/menu/menu"));
        warnIcon.setOrigin(Align.center);
        warnIcon.setPosition(95, getHeight() / 2, Align.center);
        warnIcon.setScale(0.85f);
        addActor(warnIcon);

        FitLabel premiumOnlyLabel = new FitLabel(Localization.getText("subscription-premium-feature"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        premiumOnlyLabel.setSize(400, 50);
        // The title occupies y 120 to 170 and the wrapped text y 40 to 110, so the two stack with
        // a 10-unit gap in the 200-high panel.
        premiumOnlyLabel.setPosition(170, getHeight() - 30, Align.topLeft);
        premiumOnlyLabel.setTouchable(Touchable.disabled);
        premiumOnlyLabel.setFontScale(0.5f);
        addActor(premiumOnlyLabel);

        Actor infoLabel = new WrappedText(Localization.getText("subscription-enjoy-other-features"), 0.65f, Align.left, false,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
        infoLabel.setSize(400, 70);
        infoLabel.setPosition(160, 40, Align.bottomLeft);
        addActor(infoLabel);

        if (message != null) {
            SubscriptionFeatures.logFeatureInterest(message, styleBinding);
        }

        Actor subscribeBtn =
                new SubscribeBanner(message) {
                    @Override
                    protected void onPressed() {
                        // super.onPressed() runs before dismiss(), so the banner's own press
                        // handling happens while the panel is still open.
                        super.onPressed();
                        dismiss();
                    }
                };
        subscribeBtn.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
        addActor(subscribeBtn);
    }
}
