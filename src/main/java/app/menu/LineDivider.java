/*
 * Draws a horizontal separator: a fixed 5 high, untouchable group whose single line sprite is
 * stretched over the group's whole size once a context is attached.
 */
package app.menu;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/** Horizontal line which separates menu actors. */
public class LineDivider extends ContextGroup {
    public LineDivider(float width) {
        this(width, 1f);
    }

    public LineDivider(float width, float opacity) {
        setSize(width, 5);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        // Opacity goes into the group's own alpha, which dims the line drawn inside it.
        getColor().a = opacity;
    }

    @Override
    protected void onContextAttached() {
        Image line = new Image(context.loadSprite("line", "texture/menu/menu", true, false));
        line.setSize(getWidth(), getHeight());
        line.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(line);
    }
}
