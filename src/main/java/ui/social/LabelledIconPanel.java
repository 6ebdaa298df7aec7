/*
 * Button showing an atlas icon followed by a localized label, built when its context attaches.
 * setCount can later append a formatted count in parentheses. The label scale given at
 * construction applies to both labels.
 */
package ui.social;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

public class LabelledIconPanel extends SkinnedButton {
    private final String iconPath;
    private final String labelKey;
    private final float labelScale;
    private ContextTable layout;

    public LabelledIconPanel(float width, float height, int type, String icon, String label, float scale) {
        // The type value is passed through to SkinnedButton unchanged.
        super(width, height, type);
        iconPath = icon;
        labelKey = label;
        labelScale = scale;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        TextureRegion region = context.loadSpriteDrawable(iconPath, "texture/menu/menu").getSprite();
        Image icon = new Image(region);
        icon.setTouchable(Touchable.disabled);
        layout = new ContextTable();
        layout.setSize(getWidth(), getHeight());
        layout.setTouchable(Touchable.disabled);
        addActor(layout);
        String text = Localization.getText(labelKey);
        BitmapFont font = context.loadFont("font/menu/exo-bold-outline");
        Label.LabelStyle style = new Label.LabelStyle(font, ColorPalette.whiteLabel);
        FitLabel label = new FitLabel(text, style);
        label.setFontScale(labelScale);
        // The label gets a fixed 210-unit width, whatever the button size.
        label.setWidth(210.0F);
        label.setTouchable(Touchable.disabled);
        layout.add(icon)
                .padRight(15.0F);
        layout.add(label);
    }

    /**
     * layout is created only in onContextAttached, so this must be called after attachment; the
     * count goes into a new cell after the existing ones, for example "(1,200)" depending on
     * NumberUtils formatting.
     */
    public void setCount(int count) {
        String text = "(" + NumberUtils.formatNumber(count) + ")";
        BitmapFont font = context.loadFont("font/menu/exo-medium-outline");
        Label.LabelStyle style = new Label.LabelStyle(font, ColorPalette.whiteLabel);
        Label label = new Label(text, style);
        label.setFontScale(labelScale);
        label.setTouchable(Touchable.disabled);
        layout.add(label);
    }
}
