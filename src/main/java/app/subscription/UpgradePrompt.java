/*
 * A button with an amber localized label asking the user to upgrade to golden, with a larger glow
 * frame behind it that fades in and out in a loop. Pressing it opens the premium subscription
 * screen. Height is fixed at 90, and only the width comes from the caller.
 */
package app.subscription;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class UpgradePrompt extends SkinnedButton {

    public UpgradePrompt(float width) {
        super(width, 90, 22);

        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Lets the base button build first so the label is added over its content and the glow can
        // be sent behind it.
        super.onContextAttached();

        FitLabel label = new FitLabel(Localization.getText("upgrade-golden-subscription"),
                new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.amber));
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        // The label is inset 25 units on each side and 10 top and bottom, then raised 6 units
        // above centre.
        label.setSize(getWidth() - 50f, getHeight() - 20f);
        label.setPosition(getWidth() / 2f, getHeight() / 2f + 6f, Align.center);
        label.setFontScale(1.15f);
        addActor(label);

        // The glow extends 21 units past each edge of the button.
        Actor glow = new SkinnedButton(getWidth() + 42, getHeight() + 42, 23);
        glow.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        glow.setTouchable(Touchable.disabled);
        addActor(glow);
        glow.toBack();
        glow.getColor().a = 0;

        // Each cycle takes 3.5 seconds: half a second hidden, 2 seconds fading in, 1 second fading
        // out.
        glow.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.5f),
                Actions.alpha(1, 2),
                Actions.alpha(0, 1))));
    }

    /**
     * Opens the premium screen with no feature key.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).openScreen(new app.subscription2.SubscriptionScreen());
    }
}
