/*
 * Draws one scoreboard line for the largest single gain or loss. It shows a grey localized title,
 * a name in the given colour, and the signed value in green or red. The constructor only stores
 * data and sizes the row; the widgets are built in onContextAttached.
 */
package app.scoreboard;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class BiggestRow extends ContextGroup {

    private final String label;
    private final int value;
    private final boolean isWin; //Whether it is greatest win or greatest loss
    private final Color color;

    public BiggestRow(float width, float height, String label, int value, boolean isWin, Color color) {
        this.label = label;
        this.value = value;
        this.isWin = isWin;
        this.color = color;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        FitLabel titleLabel = new FitLabel(Localization.getText(isWin ? "biggest-win" : "biggest-loss"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Color.GRAY));
        // The title sits 15 units from the left edge and 2 units below centre. The name label
        // starts 5 units after the title's 115-unit width ends.
        titleLabel.setPosition(15f, getHeight() / 2f - 2f, Align.left);
        titleLabel.setFontScale(0.45f);
        titleLabel.setWidth(115f);
        addActor(titleLabel);


        FitLabel playerLabel = new FitLabel(label, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), color));
        playerLabel.setPosition(titleLabel.getRight() + 5f, getHeight() / 2f, Align.left);
        playerLabel.setWidth(160f);
        playerLabel.setFontScale(0.6f);
        addActor(playerLabel);

        // Zero gets the loss colour and no sign. A value of 0 shows "0" in red, 12 shows "+12" in
        // green, and -7 shows "-7" in red.
        Color valueColor = value > 0 ? ColorPalette.greenLabel : ColorPalette.redLabel;

        FitLabel valueLabel = new FitLabel((value > 0 ? "+" : "") + value, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), valueColor));
        valueLabel.setAlignment(Align.right);
        valueLabel.setWidth(60f);
        valueLabel.setPosition(getWidth() - 15f, getHeight() / 2f, Align.right);
        valueLabel.setFontScale(0.6f);
        addActor(valueLabel);
    }
}
