/*
 * A 10-unit-tall table row filled with copies of the background's line texture, one per 23 units
 * of width, rounded; e.g. a width of 1280 gives 1280 / 23 ≈ 55.65, rounded to 56 images.
 */
package app.backgrounds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextTable;

public class RailTrack extends ContextTable {
    private final String backgroundName;

    public RailTrack(float width, String backgroundName) {
        this.backgroundName = backgroundName;
        setSize(width, 10);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        for (int i = 0; i < MathUtils.roundPositive(getWidth() / 23); i++) {
            add(new Image(context.loadRegionDrawable(BackgroundActor.getLineTexture(backgroundName))));
        }
    }

    /**
     * An empty act skips the actions of the table and its children every frame.
     */
    @Override
    public void act(float delta) {

    }
}
