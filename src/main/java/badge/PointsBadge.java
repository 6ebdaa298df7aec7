/*
 * Shows a championship-points icon beside a signed points count, in a table centered on the badge.
 * Nothing is built until a context is attached, because the sprite and the font are both loaded
 * through that context.
 */
package badge;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.util2.NumberUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

/**
 * <p>
 * A badge that shows the number of points!
 * </p>
 */
public class PointsBadge extends ContextGroup {

    private final int points;

    /**
     * <p>
     * Our constructor!
     * </p>
     */
    public PointsBadge(float width, float height, int points) {
        this.points = points;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor img = new Image(context.loadSpriteDrawable("logo/championship-points", "texture/game/game"));

        img.setOrigin(Align.center);
        img.setScale(0.85f);

        // Positive values get a leading plus; zero and negative values are shown as formatted,
        // without one.
        Label label = new Label((points > 0 ? "+" : "") + NumberUtils.formatNumber(points), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.cream));
        label.setFontScale(0.8f);

        ContextTable table = new ContextTable();
        table.setSize(getWidth(), getHeight());

        table.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(table);

        // setScale does not change getWidth, so the cell is sized from the scaled dimensions and
        // reserves 0.85 of the image's natural size.
        table.add(img).size(img.getWidth() * img.getScaleX(), img.getHeight() * img.getScaleY()).padLeft(8).padTop(7);
        table.add(label);
    }
}
