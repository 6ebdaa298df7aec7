/*
 * Builds a button whose face is a localized, colored label, optionally preceded by an icon, laid
 * out in a non-touchable table added when the button is attached to its context. setEnabled
 * switches input on or off and dims the whole button to half alpha.
 */
package app.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import ui.button.ButtonBase;
import app.ui.context.ContextTable;
import app.text.Localization;
import assets.Assets;

public class ColoredLabelButton extends ButtonBase {
    private final Color textColor;
    private final String labelKey;
    private final String iconName;

    public ColoredLabelButton(float width, float height, int gravity, String labelKey, String iconName, Color color) {
        super(width, height, gravity);
        this.labelKey = labelKey;
        this.iconName = iconName;
        this.textColor = color;
        setOrigin(Align.center);
    }


    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setTouchable(Touchable.disabled);
        // The table is 10 units narrower than the button; without an icon it is centered, while
        // with an icon it keeps its default position.
        table.setSize(getWidth() - 10, getHeight());

        if (iconName == null) {
            table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        }

        addActor(table);
        // The color is copied so the label never shares the caller's Color instance.
        Label label = new Label(Localization.getText(labelKey), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), textColor.cpy()));
        label.setTouchable(Touchable.disabled);
        label.setSize(getWidth(), 70);
        label.setAlignment(Align.center);
        label.setFontScale(0.7F);

        if (iconName != null) {
            Actor image = new Image(Assets.getRegion(iconName, "texture/game/game"));
            image.setTouchable(Touchable.disabled);
            image.setOrigin(Align.center);
            image.setScale(0.85F);
            table.add(image).padRight(7);
        }
        // For the "arb" language the label gets 5 units of bottom padding; the icon, if any, sits
        // 7 units to its left.
        if (Localization.getLanguage().equals("arb"))
            table.add(label).padBottom(5);
        else table.add(label);
    }

    public void setEnabled(boolean enabled) {
        // Disabled buttons ignore touches and are drawn at half alpha; enabled ones return to full
        // opacity.
        setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        getColor().a = enabled ? 1.0F : 0.5F;
    }
}
