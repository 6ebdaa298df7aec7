/*
 * Base for thin panels of a given width and 100 units high. When the context attaches, each one
 * adds a tiled background and unfolds downward from its top edge over 0.1 seconds. hide runs the
 * reverse and then removes the panel from its parent.
 */
package app.popup6;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.TiledBackground;

public abstract class AnimatedPanel extends BindableGroup
{
    public AnimatedPanel(float width)
    {
        setSize(width, 100f);
        setOrigin(Align.top);
    }

    @Override
    protected void onContextAttached()
    {
        Actor background = new TiledBackground(getWidth(), getHeight(), 2);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
        // Starts collapsed and unfolds vertically
        setScaleY(0f);
        addAction(Actions.scaleTo(1f, 1f, 0.1f));
    }

    public void hide()
    {
        // Cancels any opening animation still running, so the collapse starts from the current
        // scale instead of competing with it.
        clearActions();
        addAction(Actions.sequence(Actions.scaleTo(1f, 0f, 0.1f), Actions.removeActor()));
    }
}
