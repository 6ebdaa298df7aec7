/*
 * Builds a stretchable button background from three images: a right edge, a mirrored copy of the
 * same edge on the left, and a body stretched to fill the gap between them. The images are created
 * only when onContextAttached runs, and the two setColor overrides then tint all three together.
 */
package app.game.call;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class CallButton2 extends ContextGroup {

    private Image edgeRight, edgeLeft;
    private Image body;

    public CallButton2(float width) {
        setSize(width, 72);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        edgeRight = new Image(Assets.getFlippedRegion("call/button/edge", "texture/game/game", false, false));
        edgeRight.setPosition(getWidth(), getHeight()/2, Align.right);
        addActor(edgeRight);

        edgeLeft = new Image(Assets.getFlippedRegion("call/button/edge", "texture/game/game", true, false));
        edgeLeft.setPosition(0, getHeight()/2, Align.left);
        addActor(edgeLeft);

        body = new Image(Assets.getFlippedRegion("call/button/body", "texture/game/game", false, false));
        // Both edges come from one region, so subtracting the right edge's width twice leaves
        // exactly the span between them, and centering fills it.
        body.setWidth(getWidth() - (edgeRight.getWidth() + edgeRight.getWidth()));
        body.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(body);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Only the child images are tinted; super is not called, so the group's own color stays as
        // it was.
        edgeRight.setColor(r, g, b, a);
        edgeLeft.setColor(r, g, b, a);
        body.setColor(r, g, b, a);
    }

    @Override
    public void setColor(Color color) {
        edgeRight.setColor(color);
        edgeLeft.setColor(color);
        body.setColor(color);
    }
}
