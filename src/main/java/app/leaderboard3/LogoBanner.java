/*
 * A button that shows a logo sprite with a caption below it, built when the context attaches. The
 * decoration sits in a non-touchable group, so presses go to the button itself and trigger its
 * onPressed, which callers override.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class LogoBanner extends SkinnedButton {

    private final String logoName;
    private final String caption;

    public LogoBanner(float width, float height, String pLogoName, String pCaption) {
        // 7 is passed to SkinnedButton unchanged.
        super(width, height, 7);
        logoName = pLogoName;
        caption = pCaption;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        ContextGroup group = new ContextGroup();
        group.setSize(getWidth(), getHeight());
        group.setPosition(getWidth()/2, getHeight()/2, Align.center);
        // Without this, the full-size group would catch touches meant for the button.
        group.setTouchable(Touchable.disabled);
        addActor(group);

        int topMargin = 45, bottomMargin = 55;

        Image logo = new Image(context.loadSpriteDrawable("logo/" + logoName, "texture/menu/menu"));
        group.addActor(logo);
        logo.setPosition(getWidth() / 2, getHeight() - topMargin, Align.top);

        FitLabel valueLabel = new FitLabel(caption, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel), 0.6f);
        valueLabel.setAlignment(Align.center);
        // The label's top sits 55 above the logo's bottom edge, so it overlaps the lower part of
        // the logo.
        valueLabel.setPosition(getWidth() / 2, logo.getY(Align.bottom) + bottomMargin, Align.top);
        group.addActor(valueLabel);
    }
}
