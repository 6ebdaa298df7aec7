/*
 * Wraps an actor and draws it through a scissor rectangle derived from an avatar view's size, so
 * only an inset area of that view is visible. The wrapped actor becomes a child only once the
 * context is attached. On each frame the mask's rotation is reset, and the wrapper removes itself
 * as soon as the wrapped actor no longer has a parent.
 */
package ui.button;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import avatar.AvatarView;
import app.ui.context.ContextGroup;

public class ClippedActor extends ContextGroup {


    private final Actor target;
    private final AvatarView clipMask;



    public ClippedActor(Actor actor, AvatarView view) {
        target = actor;
        clipMask = view;
        setSize(actor.getWidth(), actor.getHeight());
        setOrigin(actor.getOriginX(), actor.getOriginY());
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        clipMask.setRotation(0.0f);
        // The target loses its parent when it is detached from this wrapper, and the wrapper then
        // leaves the stage with it.
        if (!target.hasParent()) {
            remove();
        }
    }

    @Override
    protected void onContextAttached() {

        addActor(target);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This flush makes everything batched earlier draw under the previous scissor state.
        batch.flush();
        // clip the children to the mask area, inset on every side
        final float inset = Math.abs(this.target.getWidth() - this.clipMask.getWidth() * 0.75f * 1.066f);
        final Rectangle clipArea = Rectangle.tmp2;
        clipArea.set(inset, inset, this.clipMask.getWidth() - 2.0f * inset, this.clipMask.getHeight() - 2.0f * inset);
        final Camera camera = this.getStage().getCamera();
        final float viewportX = this.getStage().getViewport().getScreenX();
        final float viewportY = this.getStage().getViewport().getScreenY();
        final float viewportWidth = this.getStage().getViewport().getScreenWidth();
        final float viewportHeight = this.getStage().getViewport().getScreenHeight();
        final Matrix4 transform = batch.getTransformMatrix();
        final Rectangle scissors = Rectangle.tmp;
        // Converts the local clip rectangle into screen pixels using the stage camera, the
        // viewport bounds and the batch's current transform.
        ScissorStack.calculateScissors(camera, viewportX, viewportY, viewportWidth, viewportHeight, transform, clipArea, scissors);
        final boolean pushed = ScissorStack.pushScissors(scissors);
        // pushScissors returns false when the rectangle is empty after it is intersected with the
        // current scissor. In that case nothing is drawn and nothing needs popping.
        if (!pushed) {
            return;
        }
        super.draw(batch, parentAlpha);
        // This flush draws the children while the scissor is still active, before it is popped.
        batch.flush();
        ScissorStack.popScissors();
    }
}
