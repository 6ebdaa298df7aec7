/*
 * Fills its area with a grid of translucent pattern tiles that slide down and left forever, and
 * clips drawing to its bounds inset by 3 units. The tiles are created on context attach. draw
 * wraps the normal child drawing in a scissor rectangle so the moving tiles stay inside the inset
 * bounds.
 */
package app.subscription;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import assets.Assets;

public class PatternBackground extends ContextGroup {
    /**
     * Side of each square tile, and also the distance each tile travels before it jumps back.
     */
    private static final float SIZE = 225;

    public PatternBackground(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);

        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        // One extra column and row cover the gap that opens while tiles slide by one tile size.
        // For example, a width of 500 gives ceil(2.22) + 1 = 4 columns.
        for (int x = 0; x < MathUtils.ceil(getWidth() / SIZE) + 1; x++)
            for (int y = 0; y < MathUtils.ceil(getHeight() / SIZE) + 1; y++) {
                Image tile = new Image(Assets.D("texture/menu/background/pattern-1"));
                tile.setSize(SIZE, SIZE);
                tile.setPosition(x * SIZE, y * SIZE);
                tile.setTouchable(Touchable.disabled);
                tile.getColor().a = 0.25f;

                addActor(tile);

                // Each tile moves one tile size down and left, then jumps back to its start where
                // its neighbour has just been, repeating forever.
                tile.addAction(Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(-SIZE, -SIZE, 36.363636f),
                                Actions.moveTo(tile.getX(), tile.getY()))));
            }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // Draws pending sprites before the scissor changes so they are not clipped.
        batch.flush();

        // Clip the children to the bounds inset by 3 on each side
        Rectangle area = Rectangle.tmp2;
        area.set(getX() + 3, getY() + 3, getWidth() - 6, getHeight() - 6);

        Rectangle available = Rectangle.tmp;
        ScissorStack.calculateScissors(getStage().getCamera(), getStage().getViewport().getScreenX(),
                getStage().getViewport().getScreenY(), getStage().getViewport().getScreenWidth(),
                getStage().getViewport().getScreenHeight(), batch.getTransformMatrix(), area, available);

        boolean pushed = ScissorStack.pushScissors(available);
        // Nothing is drawn when the clip area is empty.
        if (!pushed) return;

        super.draw(batch, alpha);

        // Draws the children's batched sprites while the scissor is still active, before it is
        // popped.
        batch.flush();

        ScissorStack.popScissors();
    }
}
