package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.binding.BindableGroup;

// Wraps an actor and shows it scaled around the centre of a group sized to fit it.
public class ScaledActorGroup extends BindableGroup
{
    private final Actor target;
    private final float scale;

    public ScaledActorGroup(Actor actor, float scale)
    {
        this.target = actor;
        this.scale = scale;
        // Size is the scaled actor size, e.g. 200x100 at scale 0.5 gives 100x50.
        setSize(actor.getWidth() * scale, actor.getHeight() * scale);
        // Alignment 1 is centre, so the group scales about its middle.
        setOrigin(1);
    }

    @Override
    protected void onContextAttached()
    {
        target.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        target.setScale(scale);
        addActor(target);
    }
}
