/*
 * Base for panels drawn over a dimmed background that can fade out and detach themselves;
 * subclasses set the size and may change how long they stay shown.
 */
package dialog.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.popup.PopupBackground;

public abstract class FadingPanel extends BindableGroup {

    public FadingPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The dimmed background is added when the context attaches, at 0.65 opacity and centred.
        Actor tint = new PopupBackground(getWidth(), getHeight(), 0.65f);
        tint.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        tint.setName("background");
        addActor(tint);
    }

    // Fades the panel out and removes it
    public void dismiss() {
        // Input is cut off first so nothing can be clicked during the 0.15 second fade.
        setTouchable(Touchable.disabled);
        // Clearing actions stops a pending slide or delay sequence from competing with this fade.
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0, 0.15f), Actions.removeActor()));
    }

    // Seconds the panel stays shown before it fades out
    protected float getPadding() {
        return 4;
    }
}
