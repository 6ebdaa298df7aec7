/*
 * Shows a game-mode image with the round number drawn as a label near its top-right corner. The
 * mode id names the sprite in the modes atlas, and the round is printed as a plain integer.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import theme.ColorPalette;

public class RoundBadge extends ContextGroup
{
    private final int modeId;
    private final int roundNumber;

    public RoundBadge(float width, float height, int modeId, int roundNumber)
    {
        this.modeId = modeId;
        this.roundNumber = roundNumber;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        // The sprite name is the mode id as text, so mode 4 loads "4" from "texture/modes/modes".
        Image modeImage = new Image(context.loadSpriteDrawable(Integer.toString(modeId), "texture/modes/modes"));
        modeImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        modeImage.setOrigin(Align.center);
        modeImage.setScale(1.35f);
        addActor(modeImage);

        // A plain Label is used here rather than FitLabel, so a long number is not fitted to the
        // 50 by 50 box.
        Label roundLabel = new Label(Integer.toString(roundNumber),
                new Label.LabelStyle(context.loadFont("font/menu/round-number"), ColorPalette.whiteLabel));
        roundLabel.setSize(50, 50);
        roundLabel.setAlignment(Align.center);
        // The corner comes from the image's unscaled bounds, so the 1.35 scale is not included.
        // The label centre sits 17 right of that corner and 10 above it.
        roundLabel.setPosition(modeImage.getX(Align.topRight) + 17, modeImage.getY(Align.topRight) + 10, Align.center);
        roundLabel.setFontScale(0.9f);
        addActor(roundLabel);
    }
}
