package app.menu;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Draws a 2 high, untouchable separator: on attach, a small line sprite from the misc atlas is
 * stretched over the group's size and centered.
 */
public class ThinDivider extends ContextGroup {
    public ThinDivider(float width) {
        setSize(width, 2);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        Image line = new Image(context.loadSprite("profile-side-info-panel/line-small", "texture/misc/misc", true, false));
        line.setSize(getWidth(), getHeight());
        line.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(line);
    }
}
