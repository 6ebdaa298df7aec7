/*
 * Makes a button, shown to non-golden players on the entry-fee card, that displays a golden icon,
 * a coin icon and a "0" amount. Pressing it records interest in the "free-championships" feature
 * and opens the subscription screen for that feature through MainMenu. Its icons and label are
 * added in onContextAttached after the superclass has run its own setup.
 */
package app.ui.championship;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.subscription.SubscriptionFeatures;

import app.subscription.SubscriptionScreen;

import app.menu2.MainMenu;

import app.menu.SkinnedButton;

import app.ui.widget.FitLabel;

import theme.ColorPalette;
import assets.Assets;

public class FreeChampionshipCard extends SkinnedButton {

    public FreeChampionshipCard(float width, float height) {
        super(width, height, 22);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Runs first, so actors added below are drawn after anything the superclass adds.
        super.onContextAttached();

        Actor goldenIcon = new Image(Assets.getTextureRegion("subscription/golden-mini", "texture/menu/menu"));
        goldenIcon.setOrigin(Align.center);
        // Disabled touch keeps taps on the icon from stopping at the icon, so they reach the
        // button.
        goldenIcon.setTouchable(Touchable.disabled);
        goldenIcon.setScale(0.45f);
        goldenIcon.setPosition(30, getHeight() / 2 + 2, Align.center);
        addActor(goldenIcon);

        Actor coinIcon = new Image(Assets.getTextureRegion("logo/coins/coins", "texture/menu/menu"));
        coinIcon.setOrigin(Align.center);
        coinIcon.setScale(0.4f);
        coinIcon.setPosition(getWidth() / 2 + 50 + -5, getHeight() / 2 + 1, Align.center);
        addActor(coinIcon);

        FitLabel freeLabel = new FitLabel(
                "0",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins)
        );
        freeLabel.setSize(getWidth() - 15, 50);
        freeLabel.setFontScale(1.1f);
        // The label box is 15 units narrower than the button. It is centered 5 units right of and
        // 4 units above the middle, leaving the coin icon to its right.
        freeLabel.setPosition(getWidth() / 2 + 10 + -5, getHeight() / 2 + 3 + 1, Align.center);
        freeLabel.setAlignment(Align.center);
        addActor(freeLabel);
    }

    @Override
    protected void onPressed() {
        // The cast requires viewModel to be a MainMenu; any other type throws ClassCastException
        // here.
        SubscriptionFeatures.logFeatureInterest("free-championships", styleBinding);
        ((MainMenu) viewModel).openScreen(new SubscriptionScreen("free-championships"));
    }

}
