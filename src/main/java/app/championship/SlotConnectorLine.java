/*
 * Draws the link between two consecutive schedule slots. A plain line is always drawn, and a
 * tinted body is laid over it only when both stages have left the upcoming state. As
 * ChampionshipPanel passes them, homeTeam is the earlier stage and awayTeam the next one.
 */
package app.championship;

import championship.GameStage;

import app.ui.context.ContextGroup;
import theme.Color255;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class SlotConnectorLine extends ContextGroup {

    private final GameStage homeTeam;
    private final GameStage awayTeam;

    public SlotConnectorLine(float height, GameStage homeTeam, GameStage awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        setSize(165, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image baseLine = new Image(Assets.texture("championship/game-slot-line", "texture/menu/menu"));
        // The texture is sized to width + 20 = 185 before it is turned 90 degrees, so it reaches
        // 10 units past each side of the 165-wide connector.
        baseLine.setHeight(getWidth() + 20f);
        baseLine.setOrigin(Align.center);
        baseLine.setRotation(90f);
        baseLine.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(baseLine);

        if (!homeTeam.isUpcoming() && awayTeam != null && !awayTeam.isUpcoming()) {
            // Line body colour: green when homeTeam is completed, orange otherwise.
            Color255 lineColor = homeTeam.isCompleted()
                    ? new Color255(2f, 213f, 5f)
                    : new Color255(253f, 115f, 2f);

            Image lineBody = new Image(Assets.texture("championship/game-slot-line-body", "texture/menu/menu"));
            // The body is 5 units longer than the base line, 190 in all, and is rotated and
            // centred the same way.
            lineBody.setHeight(baseLine.getHeight() + 5f);
            lineBody.setColor(lineColor);
            lineBody.setOrigin(Align.center);
            lineBody.setRotation(90f);
            lineBody.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            addActor(lineBody);
        }
    }
}
