/*
 * Builds a button whose content is a centred, scaled group holding an atlas image named by the
 * title and, optionally, a subtitle label beside it. The content is created when the button's
 * context attaches. Until then the image is null, so setImageColor does nothing.
 */
package ui.menu2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;

public class TitledImagePanel extends SkinnedButton {
    private final String title;
    private final String subtitle;
    private Image image;

    public TitledImagePanel(float width, float height, String title, String subtitle) {
        super(width, height, 18);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        // The x and y of the result become the group's size and z becomes its scale, derived from
        // 90% of the button's size.
        Vector3 scaleVec = ScaleHelper.computeScaleVector(getWidth() * 0.9F, getHeight() * 0.9F, 600.0F);
        ContextGroup group = new ContextGroup();
        group.setName("content");
        group.setSize(scaleVec.x, scaleVec.y);
        group.setOrigin(Align.center);
        group.setScale(scaleVec.z);
        // The group does not take touches, so presses fall through to the button itself.
        group.setTouchable(Touchable.disabled);
        group.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        this.addActor(group);
        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setSize(group.getWidth(), group.getHeight());
        group.addActor(table);
        // The title string serves as the sprite name inside the menu atlas.
        TextureRegion texture = context.loadSpriteDrawable(title, "texture/menu/menu").getSprite();
        // Refresh icons are drawn at twice the usual size
        float multiplier = 2.0F;
        if (title.contains("refresh")) {
            multiplier = 4.0F;
        }
        image = new Image(texture);
        // The cell is sized at the multiplier times the region size; for example, a 40x40 region
        // becomes 80x80, or 160x160 when the title contains "refresh".
        table.add(image).size(
                image.getWidth() * multiplier,
                image.getHeight() * multiplier
        );
        // When the subtitle is null, only the icon is shown.
        if (subtitle != null) {
            BitmapFont font = context.loadFont("font/menu/exo-bold-1-arb");
            Label.LabelStyle style = new Label.LabelStyle(font, ColorPalette.whiteLabel);
            FitLabel label = new FitLabel(subtitle, style);
            label.setFontScale(1.1F);
            table.add(label).spaceLeft(30.0F).padBottom(25.0F);
        }
    }

    public void setImageColor(Color color) {
        if (image != null) {
            image.setColor(color);
        }
    }
}
