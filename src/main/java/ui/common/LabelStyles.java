package ui.common;

import app.assets.AssetProvider;
import app.game.TierUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import theme.ColorPalette;

/**
 * Label styles for player names. A subscription tier shows in the name color: "golden" names are
 * gold and "silver" names light gray; names with no tier (null) or another tier keep the plain
 * color. The font is the bold one with Arabic glyphs, since names may be written in either script.
 */
public final class LabelStyles {

    private static final String NAME_FONT = "font/menu/exo-bold-1-arb";

    private LabelStyles() {
    }

    /**
     * Name style in label white unless the tier has its own color.
     */
    public static Label.LabelStyle createLabelStyle(AssetProvider assets, String tier) {
        return createLabelStyleColored(assets, tier, ColorPalette.whiteLabel);
    }

    /**
     * Name style in color unless the tier has its own color.
     */
    public static Label.LabelStyle createLabelStyleColored(AssetProvider assets, String tier, Color color) {
        Color tierColor = tierColor(tier);

        return new Label.LabelStyle(assets.loadFont(NAME_FONT), tierColor != null ? tierColor : color);
    }

    private static Color tierColor(String tier) {
        if (TierUtils.isGolden(tier)) {
            return ColorPalette.goldCoins;
        }

        if (TierUtils.isSilver(tier)) {
            return ColorPalette.lightGray;
        }

        return null;
    }
}
