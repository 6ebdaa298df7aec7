/*
 * Animates a pressed state on a target actor and reports clicks. A left-button touch down shrinks
 * and grays the actor, and touch up restores it with a bounce and calls onClicked. If the pointer
 * leaves the actor while pressed, it is restored without a click. The pressed flag ties the three
 * handlers together, so a touch up after an exit does nothing.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** Pressed state for buttons: shrinks and tints on press, bounces back on release. */
public class ScalePressListener extends ClickListener {
    private final float zoomStep = 0.085f;
    private final Actor target;
    private float baseScale = 1;
    private Color savedColor;
    private boolean pressed;

    public ScalePressListener(Actor target) {
        this.target = target;
        // Only this constructor centers the origin; the other leaves that to the caller.
        target.setOrigin(Align.center);
    }

    public ScalePressListener(Actor target, float base) {
        this.target = target;
        this.baseScale = base;
    }

    private void applyPress(Actor actor) {
        pressed = true;
        actor.clearActions();
        // The color is saved before graying so that release can put it back.
        savedColor = actor.getColor().cpy();
        if (savedColor == null)
            savedColor = Color.WHITE.cpy();
        // Shrinks from the current scale by 8.5%; at scale 1 that is 0.915, over 0.03 seconds.
        actor.addAction(Actions.parallel(Actions.scaleTo(actor.getScaleX() * (1 - zoomStep), actor.getScaleY() * (1 - zoomStep), 0.03f),
            Actions.color(Color.GRAY, 0.05f)));
    }

    private void releasePress(Actor actor) {
        pressed = false;
        actor.clearActions();
        // Bounces to 8.5% above the base and then settles on it, for example 1.085 then 1, each
        // step taking 0.05 seconds.
        actor.addAction(Actions.sequence(Actions.scaleTo(baseScale * (1 + zoomStep), baseScale * (1 + zoomStep), 0.05f), Actions.scaleTo(baseScale, baseScale, 0.05f)));
        actor.setColor(savedColor);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getButton() != 0)
            return false;
        
        applyPress(target);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!pressed)
            return;

        releasePress(target);
        onClicked();
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        if (pressed)
            releasePress(target);
    }

    /** Fired when Actor is clicked. */
    protected void onClicked() {
    }
}
