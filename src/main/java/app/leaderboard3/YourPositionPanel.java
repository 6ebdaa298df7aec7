/*
 * A button showing "your position" with a "top N%" label for a fixed percentage. The two labels
 * are laid out in one table row, in reverse order for the "arb" language.
 */
package app.leaderboard3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class YourPositionPanel extends SkinnedButton {

    /**
     * Placed into the text as given, with no range check here.
     */
    int percent;

    public YourPositionPanel(float width, float height, int type, int pPercent) {
        super(width, height, type);
        percent = pPercent;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        int topMargin = 8;
        ContextTable table = new ContextTable();
        // The table is five sixths of the button's width and sits 8 above centre.
        table.setSize(getWidth() - getWidth() / 6, getHeight() - 20);
        table.setPosition(getWidth() / 2, getHeight() / 2 + topMargin, Align.center);
        FitLabel positionLabel = new FitLabel(Localization.getText("your-position"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.LIGHT_GRAY));
        positionLabel.setTouchable(Touchable.disabled);
        positionLabel.setFontScale(.6f);
        FitLabel percentLabel;
        // For "arb" the percentage comes before the "top" text, and the two labels also swap order
        // below.
        if (Localization.getLanguage().equals("arb")) {
            percentLabel = new FitLabel(percent + "%" + Localization.getText("top"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        } else {
            percentLabel = new FitLabel(Localization.getText("top") + percent + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }
        percentLabel.setTouchable(Touchable.disabled);
        percentLabel.setFontScale(0.8f);

        if (Localization.getLanguage().equals("arb")) {
            table.add(percentLabel).padBottom(15);
            table.add(positionLabel).padBottom(20);
        } else {
            table.add(positionLabel).padBottom(20);
            table.add(percentLabel).padBottom(15);
        }

        addActor(table);
    }


    /**
     * Empty, so pressing the panel does nothing.
     */
    @Override
    protected void onPressed() {

    }
}
