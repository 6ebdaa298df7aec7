/*
 * Draws one legend row of a stat breakdown: a tinted colour swatch at the left, the label after
 * it, and the ratio as a whole-number percentage at the right edge. All parts are built when the
 * row is attached, from the values stored at construction.
 */
package app.menu.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class StatBar extends ContextGroup {
    private final Color color;
    private final String label;
    private final float ratio;

    public StatBar(float width, float height, Color color, String label, float ratio) {
        this.color = color;
        this.label = label;
        this.ratio = ratio;
        this.setSize(width, height);
        this.setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Actor icon = new Image(Assets.getRegion("stats-bar/color-slot", "texture/misc/misc"));
        icon.setColor(color);
        icon.setSize(25f, 25f);
        // Left-aligned at x = 10, vertically centred in the row.
        icon.setPosition(10f, super.getHeight() / 2f, 8);
        this.addActor(icon);
        FitLabel label = new FitLabel(this.label, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(8);
        // 160 is left out of the label's width for the swatch, the gaps and the 80-wide percentage
        // column.
        label.setSize(super.getWidth() - 160.0f, super.getHeight());
        // The label starts 20 past the swatch's right edge.
        label.setPosition(icon.getX(16) + 20.0f, super.getHeight() / 2f, 8);
        label.setFontScale(0.8f);
        this.addActor(label);
        // The ratio is rounded to the nearest whole percent, so 0.456 shows as "46%".
        FitLabel percentage = new FitLabel(MathUtils.round(ratio * 100f) + "%", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.GRAY));
        percentage.setSize(80.0f, super.getHeight());
        // Right-aligned to the row's right edge.
        percentage.setPosition(this.getWidth(), super.getHeight() / 2f, 16);
        percentage.setAlignment(1);
        percentage.setFontScale(0.8f);
        this.addActor(percentage);
    }
}
