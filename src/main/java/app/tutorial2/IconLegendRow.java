package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextTable;
import theme.ColorPalette;

/**
 * One legend line of the game-screen tutorial: an icon from the tutorial atlas and the text that
 * explains it. Arabic reads right to left, so there the text comes first and the icon last.
 */
public class IconLegendRow extends ContextTable {
    private final String iconName;
    private final String textKey;

    public IconLegendRow(String iconName, String textKey) {
        this.iconName = iconName;
        this.textKey = textKey;
    }

    @Override
    protected void onContextAttached() {
        clear();

        boolean isArabic = Localization.getLanguage().equals("arb");
        align(isArabic ? Align.right : Align.left);

        Image icon = new Image(context.loadSpriteDrawable(iconName, "texture/tutorial/tutorial"));

        Label.LabelStyle style = new Label.LabelStyle(context.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
        Label text = new Label(Localization.getText(textKey), style);
        text.setAlignment(isArabic ? Align.right : Align.left);
        text.setFontScale(isArabic ? 0.95f : 1.10f);

        if (isArabic) {
            add(text).padRight(20);
            add(icon);
        } else {
            add(icon).padRight(20);
            add(text);
        }
    }
}
