/*
 * A 380 by 100 clickable banner. Once its context is attached, it places a logo at its right edge
 * and a localized, right-aligned title label just left of the logo. It then adds a press listener
 * that plays a click sound and calls onClick. The layout needs the attached context to load
 * sprites and fonts, so none of it is built in the constructor.
 */
package ui.banner;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

public class TitledBanner extends BindableGroup {

    private final String title;

    public TitledBanner(String title) {
        this.title = title;

        setSize(380, 100);
        // Centres the origin, so any scaling applied to the banner happens about its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image logoImage = new Image(context.loadSprite("logo/compare", "texture/menu/menu", true, false));
        logoImage.setPosition(getWidth(), getHeight() / 2 - 5, Align.right);
        logoImage.setTouchable(Touchable.disabled);
        addActor(logoImage);

        FitLabel label = new FitLabel(Localization.getText(title),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The label takes the width left after the logo and a 12.5 gap; for example, a 100-wide
        // logo leaves 380 - 100 - 12.5 = 267.5.
        label.setSize(getWidth() - logoImage.getWidth() - 12.5f, getHeight());
        label.setPosition(logoImage.getX(Align.left) - 12.5f, getHeight() / 2 + 12, Align.right);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        label.setFontScale(0.75f);
        addActor(label);

        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                // Without a state binding the sound is skipped, but the click still reaches
                // onClick.
                if (TitledBanner.this.stateBinding != null) {
                    TitledBanner.this.stateBinding.play2("audio/misc/button/click-1");
                }
                TitledBanner.this.onClick();
            }
        });
    }

    // Subclasses supply the click action.
    protected void onClick() {
        throw null;
    }
}
