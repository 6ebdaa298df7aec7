/*
 * Extends the toggle button with a localized label and an optional icon. Both are laid out as a
 * centred row inside a touch-disabled table that covers the button. The icon, when present, comes
 * first in the row.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextTable;
import theme.ColorPalette;
import ui.button.ToggleButton;

public class TextIconButton extends ToggleButton {
    private final String text;
    private final String iconName;
    private float scale;
    private float fontScale;

    /**
     * scale applies only to the icon, and fontScale only to the label.
     */
    public TextIconButton(float width, float height, int id, String text, String iconName, float scale, float fontScale) {
        super(width, height, id);
        this.scale = scale;
        this.fontScale = fontScale;
        this.text = text;
        this.iconName = iconName;
    }

    @Override
    protected void onContextAttached() {
        // The base setup runs first, so the content table added afterwards draws above anything
        // the base added.
        super.onContextAttached();
        ContextTable content = new ContextTable();
        content.setTouchable(Touchable.disabled);
        content.setSize(getWidth(), getHeight());
        addActor(content);
        Label label = new Label(Localization.getText(this.text), new Label.LabelStyle(context.loadFont("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(Align.center);
        label.setFontScale(this.fontScale);
        label.setPosition(getWidth() / 2, getHeight() / 2 - 13, Align.center);
        label.setTouchable(Touchable.disabled);

        // A null iconName gives a text-only button.
        if(this.iconName != null)
        {
            Image icon = new Image(context.loadSpriteDrawable(this.iconName, "texture/game/game"));
            icon.setOrigin(Align.center);
            icon.setScale(this.scale);
            icon.setTouchable(Touchable.disabled);
            // Added before the label, the icon sits to the label's left with a 12-unit gap, and
            // its scale pivots on its centre.
            content.add(icon).padRight(12);
        }

        content.add(label).padBottom(4);
    }
}
