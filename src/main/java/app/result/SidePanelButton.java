/*
 * Tab button made of an icon and a localized title. Its own tint switches between opaque white and
 * 30%-alpha white through refreshColor, following the public selected flag. Content is built when
 * the context attaches, since sprites and fonts load through context; the owning panel sets
 * selected and calls refreshColor on clicks.
 */
package app.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class SidePanelButton extends ContextGroup {
    Image icon;
    FitLabel label;
    /**
     * Tint used while not selected: white at 0.3 alpha.
     */
    Color unselectedColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
    Color selectedColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    String iconPath;
    String titleKey;
    public boolean selected;
    float width;
    float height;

    public SidePanelButton(String iconPath, String titleKey, float width, float height, boolean selected) {
        this.iconPath = iconPath;
        this.titleKey = titleKey;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        // Builds the children, then applies the selected value passed to the constructor.
        this.createContent();
        this.refreshColor();
    }

    /**
     * Changes only this group's own color; callers must call it after changing selected, as the
     * panel's listeners do.
     */
    public void refreshColor() {
        if (!this.selected) {
            this.setColor(this.unselectedColor);
        } else {
            this.setColor(this.selectedColor);
        }

    }

    public void createContent() {
        this.icon = new Image(context.loadSpriteDrawable(this.iconPath, "texture/misc/misc"));
        this.icon.setY(15.0F);
        // Icon x depends on language and key. Arabic puts positioning at 20 and types at 15.
        // Otherwise positioning sits at 10 and, for English only, the length icon sits at -5.
        // Every other combination keeps x at 0.
        if (Localization.getLanguage().equals("arb")) {
            if (this.titleKey.equals("side-panel-positioning")) {
                this.icon.setX(20.0F);
            } else if (this.titleKey.equals("side-panel-bola-types")) {
                this.icon.setX(15.0F);
            }
        } else if (this.titleKey.equals("side-panel-positioning")) {
            this.icon.setX(10.0F);
        } else if (Localization.getLanguage().equals("eng") && this.titleKey.equals("side-panel-bola-length")) {
            this.icon.setX(-5.0F);
        }

        // Icon and label ignore touches, so hits land on this group, where the panel attaches its
        // click listeners.
        this.icon.setTouchable(Touchable.disabled);
        this.label = new FitLabel(Localization.getText(this.titleKey), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        this.label.setFontScale(Localization.getLanguage().equals("arb") ? 0.7F : 0.68F);
        // getY(16) carries no vertical flag, so it returns the icon's vertical center; the label's
        // left-center sits 8 units right of the icon.
        this.label.setPosition(this.icon.getX(16) + 8.0F, this.icon.getY(16), 8);
        this.label.setTouchable(Touchable.disabled);
        this.addActor(this.icon);
        this.addActor(this.label);
    }
}
