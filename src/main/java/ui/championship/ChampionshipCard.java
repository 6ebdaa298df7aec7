/*
 * Builds one championship row: a scaled trophy icon at the left, the championship name and month
 * as two stacked labels starting at x = 170, and an EntryInfoPanel at the right edge that opens
 * details for this championship's id. The constructor only stores the data and sets the size;
 * every child is created in onContextAttached, which loads the sprites and fonts through context.
 */
package ui.championship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import championship.Championship;
import theme.ColorPalette;

public class ChampionshipCard extends BindableGroup {
    private final Championship info;

    public ChampionshipCard(float width, float height, Championship info) {
        this.info = info;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor circle = new Image(context.loadSpriteDrawable("championship/trophy", "texture/menu/menu"));
        circle.setOrigin(Align.left);
        circle.setScale(0.6f);
        circle.setPosition(10f, getHeight() / 2f, Align.left);
        addActor(circle);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        Label label = new FitLabel(info.getName(), labelStyle);
        // The name spans from x = 170 to 20 px short of the right edge, so an 800-wide card gives
        // it a 610 px box.
        label.setSize(getWidth() - 170f - 20f, getHeight() / 2f);
        // The name's centre sits 55 px above the vertical middle and the month's 40 px below it,
        // so the two lines stay apart at any card height.
        label.setPosition(170f, getHeight() / 2f + 40f + 15f, Align.left);
        label.setAlignment(Align.left);
        label.setFontScale(0.75f);
        addActor(label);
        labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.LIGHT_GRAY);
        label = new FitLabel(info.getMonth(), labelStyle);
        label.setSize(290f, 85f);
        label.setPosition(170f, getHeight() / 2f - 40f, Align.left);
        label.setAlignment(Align.left);
        label.setFontScale(0.425f);
        addActor(label);
        Actor panel = new EntryInfoPanel(280f, 80f, info.getId());
        // The panel's right edge is 10 px from the card's right edge, and its centre is 50 px
        // below the middle, roughly level with the month line.
        panel.setPosition(getWidth() - 10f, getHeight() / 2f - 40f - 10f, Align.right);
        addActor(panel);
    }
}
