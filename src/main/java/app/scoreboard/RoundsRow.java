/*
 * Draws the rounds row of the scoreboard: a grey header on the left, then a wins column and a
 * losses column. Each column is a table holding a title, a count and a tinted arrow. The
 * constructor stores the two counts, and all widgets are built in onContextAttached.
 */
package app.scoreboard;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class RoundsRow extends ContextGroup {

    private final int wins;
    private final int losses;

    public RoundsRow(float width, float height, int wins, int losses) {
        this.wins = wins;
        this.losses = losses;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        FitLabel header = new FitLabel(Localization.getText("rounds-win-lose"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Color.GRAY));
        header.setWidth(120f);
        header.setFontScale(0.45f);
        header.setPosition(15f, getHeight() / 2f, Align.left);
        addActor(header);

        // Both columns use this arrow texture; the losses copy is loaded with two extra boolean
        // arguments and tinted red.
        Image upArrow = new Image(Assets.getTexture("schedule/logo/arrow", "texture/game/game"));
        upArrow.setOrigin(Align.center);
        upArrow.setScale(0.65f);
        upArrow.setColor(ColorPalette.greenLabel);
        // Each widget is added to the row first; table.add later moves it under the table, because
        // a scene2d actor has only one parent.
        addActor(upArrow);

        FitLabel winTitle = new FitLabel(Localization.getText("rounds-win-title"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        winTitle.setFontScale(0.45f);
        addActor(winTitle);

        FitLabel winLabel = new FitLabel("" + wins, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.greenLabel));
        winLabel.setFontScale(0.6f);
        addActor(winLabel);


        ContextTable table = new ContextTable();
        table.setSize(130f, getHeight());
        // The wins table starts at x 125, just right of the 120-wide header that begins at 15, and
        // is 130 wide. The losses table starts 5 units after its right edge, at 260, and is 110
        // wide.
        table.setX(125f);
        addActor(table);

        // Cells are added without row(), so the title, count and arrow lie side by side in a
        // single row.
        table.add(winTitle).padBottom(5f);
        table.add(winLabel).padTop(5f);
        table.add(upArrow);


        Image loseIcon = new Image(Assets.getTexture("schedule/logo/arrow", "texture/game/game", false, true));
        loseIcon.setOrigin(Align.center);
        loseIcon.setScale(0.65f);
        loseIcon.setColor(ColorPalette.redLabel);
        addActor(loseIcon);

        FitLabel loseTitle = new FitLabel(Localization.getText("rounds-loss-title"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        loseTitle.setFontScale(0.45f);
        addActor(loseTitle);

        // The loss count uses the built-in red, while the arrow uses ColorPalette.redLabel.
        FitLabel loseLabel = new FitLabel("" + losses, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.RED));
        loseLabel.setFontScale(0.6f);
        addActor(loseLabel);


        ContextTable lossTable = new ContextTable();
        lossTable.setSize(110f, getHeight());
        lossTable.setX(table.getRight() + 5f);
        addActor(lossTable);

        lossTable.add(loseTitle).padBottom(5f);
        lossTable.add(loseLabel).padTop(5f);
        lossTable.add(loseIcon);


    }
}
