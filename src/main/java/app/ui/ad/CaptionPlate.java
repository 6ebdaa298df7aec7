/*
 * Fixed-size, non-interactive caption plate with a blue label background and a centered white
 * title on top, both built once the binding context is attached.
 */
package app.ui.ad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.BlueLabel;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class CaptionPlate extends BindableGroup {

    private final String caption;

    public CaptionPlate(String caption) {
        this.caption = caption;

        // The centered origin makes scaling, such as the 0.85 the ad panel applies, shrink the
        // plate around its middle.
        setSize(220f, 60f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        // Children are built here rather than in the constructor because the title font is loaded
        // through the context.
        Actor background = new BlueLabel(getWidth(), getHeight(), null);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        background.setTouchable(Touchable.disabled);
        addActor(background);

        FitLabel title = new FitLabel(caption, new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The title leaves 15 px on each side (220 - 30 = 190 wide), sits 7 px above center and is
        // drawn at 0.35 font scale.
        title.setSize(getWidth() - 30f, getHeight());
        title.setPosition(getWidth() / 2, getHeight() / 2 + 7f, Align.center);
        title.setAlignment(Align.center);
        title.setFontScale(0.35f);
        addActor(title);
    }

}
