/*
 * Draws a result cell with an outcome marker and a number: a green up arrow, a red down arrow, or
 * a circle. RoundResultRow passes the seat's or team's points as the number. The marker sits at
 * the left and the label at the right; both shift by the base cell's vertical offset.
 */
package schedule.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import theme.ColorPalette;
import app.ui.widget.FitLabel;
import assets.Assets;

public class TrickResultCell extends ResultCell {

    public static final Color lossColor = new Color(1f, 0.21568628f, 0.21568628f, 1f);
    public static final Color winColor = new Color(0f, 0.9019608f, 0.019607844f, 1f);

    // 0 shows a green up arrow, 1 a red down arrow, 2 a circle
    private final int outcome;
    /**
     * The value displayed; callers pass points.
     */
    private final int trickCount;

    public TrickResultCell(float width, float height, boolean alternateColor, int outcome, int trickCount) {
        super(width, height, alternateColor);

        this.outcome = outcome;
        this.trickCount = trickCount;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        float verticalOffset = getVerticalOffset();

        // Any outcome other than 0 or 2 draws the red, downward arrow.
        if(outcome == 2) {
            Actor cornerActor = new Image(Assets.getTextureOr("schedule/logo/circle", "texture/game/game"));
            // The marker sits 17.5% of the width plus 20 from the left. For example, a 122.5-wide
            // cell puts its centre at about 41.4.
            cornerActor.setPosition((getWidth() * 0.175f) + 20f, (getHeight() / 2f) - 4f + verticalOffset, Align.center);
            cornerActor.setOrigin(Align.center);
            addActor(cornerActor);
        }else {
            boolean isWin = outcome == 0;
            Actor arrowActor = new Image(Assets.getTextureOr("schedule/logo/arrow", "texture/game/game"));
            arrowActor.setPosition((getWidth() * 0.175f) + 20f, (getHeight() / 2f) - 4f + verticalOffset, Align.center);
            arrowActor.setColor(isWin ? winColor : lossColor);
            arrowActor.setOrigin(Align.center);
            arrowActor.setRotation(isWin ? 0f : 180f);
            arrowActor.setScale(0.7f);
            addActor(arrowActor);
        }

        FitLabel label = new FitLabel(Integer.toString(trickCount), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The label takes 35% of the width and is centred 20 units right of the middle.
        label.setSize(getWidth() * 0.35f, getHeight());
        label.setPosition((getWidth() / 2f) + 20f, (getHeight() / 2f) + verticalOffset, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.45f);
        addActor(label);
    }
}
