/*
 * Draws progress as a 1x6 blue pixel image whose horizontal scale is the bar width times progress,
 * so its drawn width equals that product; setProgress either jumps there or animates toward it.
 */
package loading;

import app.ui.context.ContextGroup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ProgressBar extends ContextGroup {

    private Image fill;

    public ProgressBar(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        fill = new Image(context.loadTexture("texture/pixel"));
        fill.setSize(1, 6);
        fill.setOrigin(Align.left);
        fill.setColor(0f, 0.5882353f, 1f, 1f);
        fill.setPosition(0f, -2f, Align.bottomLeft);
        addActor(fill);
    }

    /**
     * For example a width of 1920 at p 0.5 targets scale 960; animated at 80 percent of the width
     * per second, going from empty takes 0.625 seconds and a full sweep 1.25.
     */
    public void setProgress(float p, boolean animate) {
        float tx = getWidth() * p;

        if (animate) {
            float speed = getWidth() * 0.8f;
            float duration = Math.abs(fill.getScaleX() - tx) / speed;

            // Dropping any running scale action lets the newest target replace the old one.
            fill.clearActions();
            fill.addAction(Actions.scaleTo(tx, 1f, duration));
        } else {
            fill.setScale(tx, 1f);
        }
    }

}
