/*
 * Draws a gradient over its whole area as a layer that takes no input.
 */
package dialog.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class GradientPanel extends ContextGroup {

    public GradientPanel(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {

        // Two stacked copies of the gradient; an empty image if the region is missing
        for (int i = 0; i < 2; i++) {

            Actor blank;
            try {
                blank = new Image(context.loadSpriteDrawable("scroll-menu-gradient", "texture/menu/menu"));
            } catch (Throwable ex) {
                blank = new Image();
            }
            blank.setSize(getWidth(), getHeight());
            blank.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            blank.setTouchable(Touchable.disabled);
            addActor(blank);
        }
    }
}
