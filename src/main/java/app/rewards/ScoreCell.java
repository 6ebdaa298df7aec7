/*
 * One cell of the reward table: the points for a win above the points for a loss, each coloured by
 * sign, split by a faint line at mid-height. Its height of 178 matches ResultCard, so each row
 * lines up with the key column.
 */
package app.rewards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ThinDivider;
import app.ui.context.ContextGroup;
import game.rank.RankPointPair;
import theme.ColorPalette;
import assets.Assets;

public class ScoreCell extends ContextGroup {

    private final RankPointPair range;

    public ScoreCell(float width, RankPointPair range) {
        this.range = range;
        setSize(width, 178);
    }

    /**
     * Colour and text both follow the sign: 0 gives a white "0", 25 a green "+25", and -10 a red
     * "-10", since Integer.toString keeps the minus.
     */
    private Label createLabel(int value) {
        Color color;
        if (value == 0) {
            color = ColorPalette.whiteLabel;
        } else if (value > 0) {
            color = ColorPalette.greenLabel;
        } else {
            color = ColorPalette.redLabel;
        }
        Label.LabelStyle labelStyle1 = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), color);
        String valueText;
        if (value == 0) {
            valueText = "0";
        } else if (value > 0) {
            valueText = "+" + value;
        } else {
            valueText = Integer.toString(value);
        }
        return new Label(valueText, labelStyle1);
    }

    @Override
    protected void onContextAttached() {
        Actor divider1 = new ThinDivider(getWidth());
        divider1.setColor(1f, 1f, 1f, 0.35f);
        // Align.left makes y the divider's vertical centre, so it sits on the mid-line at 89.
        divider1.setY(getHeight() / 2, Align.left);
        addActor(divider1);

        Label lossLabel = createLabel(range.getLosePoints());
        lossLabel.setAlignment(Align.center);
        lossLabel.setSize(getWidth(), getHeight() / 2);
        lossLabel.setFontScale(0.85f);
        addActor(lossLabel);

        Label winLabel = createLabel(range.getWinPoints());
        winLabel.setAlignment(Align.center);
        // Places the win label directly above the loss label. lossLabel's size must already be
        // set, so that getTop returns 89 and not 0.
        winLabel.setY(lossLabel.getTop());
        winLabel.setSize(getWidth(), getHeight() / 2);
        winLabel.setFontScale(0.85f);
        addActor(winLabel);
    }
}
