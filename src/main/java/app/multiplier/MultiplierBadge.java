/*
 * Draws a fixed 200x245 badge that shows a multiplier string over fire artwork. All children are
 * built in onContextAttached, not in the constructor. When the parsed value is above 2 the badge
 * uses the "-2" artwork, a smaller scale and a 10-unit upward shift. In animated mode a fading
 * glow sits behind the fire and clicks trigger a short scale pulse. In non-animated mode the fire
 * is darkened and no click listener is added.
 */
package app.multiplier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class MultiplierBadge extends ContextGroup {
    /**
     * Shown as-is on the label and also parsed by isHighMultiplier, e.g. "2.5x".
     */
    private final String multiplierText;
    private final boolean animated;

    public MultiplierBadge(String multiplierText) {
        this(multiplierText, true);
    }

    public MultiplierBadge(String multiplierText, boolean animated) {
        this.multiplierText = multiplierText;
        this.animated = animated;

        setSize(200f, 245f);
        // A centered origin makes the pulse in pulse() grow from the middle of the badge rather
        // than from its lower-left corner.
        setOrigin(Align.center);
    }

    private boolean isHighMultiplier() {
        try {
            // Every "x" is removed before parsing, so "2.5x" gives 2.5 and is high, while "2x"
            // gives 2 and is not. Text that cannot be parsed, or a null string, throws; the catch
            // turns that into false.
            return Float.parseFloat(multiplierText.replace("x", "")) > 2f;
        } catch (Throwable ignored) { }

        return false;
    }

    @Override
    protected void onContextAttached() {
        boolean highMultiplier = isHighMultiplier();
        String imageSuffix = highMultiplier ? "-2" : "";
        float scale = highMultiplier ? .75f : .9f;
        float yOffset = highMultiplier ? 10f : 0;

        if (animated) {
            Image glow = new Image(Assets.getRegion("logo/multiplier/fire-glow" + imageSuffix, "texture/misc/misc"));
            glow.setOrigin(Align.center);
            glow.setScale(scale);
            glow.setPosition(getWidth() / 2f, getHeight() / 2f + yOffset, Align.center);
            // The tint alpha goes down to 0.2 over 4 seconds and back to 1 over 1 second,
            // repeating as a 5-second loop.
            glow.addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(1f, 1f, 1f, .2f), 4f),
                    Actions.color(new Color(1f, 1f, 1f, 1), 1f)
            )));

            // The glow is added before the fire, so it draws behind it.
            addActor(glow);
        }

        Image fire = new Image(Assets.getRegion("logo/multiplier/double-fire" + imageSuffix, "texture/misc/misc"));
        fire.setOrigin(Align.center);
        fire.setScale(scale);
        fire.setPosition(getWidth() / 2f, getHeight() / 2f + yOffset, Align.center);

        if (!animated)
            fire.setColor(Color.WHITE.cpy().lerp(Color.BLACK, 0.65f));

        addActor(fire);

        FitLabel label = new FitLabel(multiplierText, new Label.LabelStyle(Assets.getFont("font/menu/exo-multiplier"), ColorPalette.whiteLabel));
        label.setAlignment(Align.center);
        label.setWidth(getWidth());
        label.setFontScale(highMultiplier ? 1f : .9f);
        label.setPosition(getWidth() / 2f + 4, getHeight() / 2f - 17.5f, Align.center);

        addActor(label);

        if (animated) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    pulse();
                }
            });
        }
    }

    public void pulse() {
        // Clearing first means rapid clicks restart the pulse instead of stacking sequences. Only
        // this group's actions are cleared; the glow keeps its own forever loop.
        clearActions();

        // The badge grows to 110% in 0.05 seconds, then returns to 100%, about 0.1 seconds in
        // total.
        addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, .05f),
                Actions.scaleTo(1f, 1f, .05f)
        ));
    }
}
