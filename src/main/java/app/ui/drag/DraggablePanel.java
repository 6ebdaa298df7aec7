/*
 * Base class for a panel that hangs from the top of a StageScreen and slides between a collapsed
 * height and its full scaled height, either through method calls or by dragging. Positions are
 * handled as distances from the parent's top edge and converted back with flipY before the panel
 * moves. expand and collapse set the open flag, move the panel (instantly or over 0.2 seconds),
 * then call the subclass hook and swallow any exception it throws. The drag handler from
 * createDragHandler moves the panel with the pointer, fades an optional target as the panel opens,
 * and on release either toggles or restores the state.
 */
package app.ui.drag;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import app.ads.VolumeControl;
import app.screen.StageScreen;
import ui.button.BaseWidget;

public abstract class DraggablePanel extends BaseWidget {
    private final float closedHeight;
    private boolean open;

    private float dragStartY;
    private float dragVelocity;

    public DraggablePanel(float closedHeight, boolean open) {
        this.closedHeight = closedHeight;
        this.open = open;
    }

    private float getClosedY() {
        return closedHeight * getScaleY();
    }

    private float getLocalY() {
        return flipY(getY());
    }

    // Converts between a Y position and its distance from the parent's top edge.
    private float flipY(float y) {
        // The parent must be a StageScreen; the extra 7 applies while volume control is enabled.
        StageScreen stageScreen = (StageScreen)getParent();
        return stageScreen.getHeight() - y + (VolumeControl.isEnabled()? 7 : 0);
    }

    private float getOpenFraction() {
        // Example: closed height 100, height 400, scale 1 and the panel 250 from the top give (250
        // - 100) / (400 - 100) = 0.5. Positions above the closed height clamp to 0.
        float openFraction = (getLocalY() - getClosedY())
                / (getExpandedHeight() - getClosedY());
        return openFraction > 0 ? openFraction : 0.0f;
    }

    private float getExpandedHeight() {
        return getHeight() * getScaleY();
    }

    private float getMinY() {
        // This always evaluates to zero, so dragging stops at the parent's top edge.
        return getScaleY() * 0f;
    }

    private void animateTo(float targetY, boolean animated) {
        // Clearing running actions keeps an earlier slide from fighting the new target.
        clearActions();

        if (animated) {
            addAction(Actions.moveTo(getX(), targetY, 0.2f));
        } else {
            setY(targetY);
        }
    }

    public void applyState(boolean animated) {
        if (open) {
            expand(animated);
        } else {
            collapse(animated);
        }
    }

    public boolean isExpanded() {
        if (open) return true;

        float currentY = getLocalY();
        // Dividing by the scale lets the position be compared with the unscaled closed height. The
        // 0.005 margin keeps a panel resting exactly at the closed position from counting as
        // expanded.
        currentY *= 1 / getScaleY();

        return currentY - 0.005f> closedHeight;
    }

    public void collapse(boolean animated) {
        open = false;
        animateTo(flipY(getClosedY()), animated);

        try {
            onCollapsed();
        } catch (Exception e) {}
    }

    protected abstract void onExpanded();

    protected abstract void onCollapsed();

    public void toggle() {
        open = !open;
        applyState(true);
    }

    public DragHandler createDragHandler(Actor target){
        return new DragHandler(target);
    }

    public void expand(boolean animated) {
        open = true;
        float expandedY = flipY(getExpandedHeight());
        animateTo(expandedY, animated);

        try {
            onExpanded();
        } catch (Exception e) {}
    }

    private class DragHandler extends DragListener {
        private final Actor target;

        public DragHandler(Actor target) {
            this.target = target;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if(event.getButton() != 0) return false;
            dragVelocity = 0;
            dragStartY = y * getScaleY();
            onDragStart();

            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            float newY = y * getScaleY();

            float delta = newY - dragStartY;
            moveBy(0, delta);

            // The position is clamped between the top edge and the full expanded height, and only
            // unclamped moves add to the velocity.
            if (getLocalY() <= getMinY()) {
                setY(flipY(getMinY()));
            } else if (getLocalY() >= getExpandedHeight()) {
                setY(flipY(getExpandedHeight()));
            } else {
                dragVelocity += delta;
            }

            if (target != null) {
                float openFraction = getOpenFraction();
                float alpha = 1.0f - openFraction;
                // A fully open panel gives alpha 0 and a fully closed one gives 1.
                target.getColor().a = alpha;
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Makes the accumulated movement positive and unscaled; at scale 0.5, a total of -6
            // becomes 12.
            dragVelocity *= (dragVelocity > 0 ? 1 : -1) / getScaleY();

            if((getLocalY() * (1 / getScaleY())) + 0.005f >= closedHeight) {
                // A movement below 5, or of 20 or more, flips the state. One from 5 up to below 20
                // snaps back to the current state, so the 12 above restores it.
                boolean down = dragVelocity < 5 || dragVelocity >= 20;

                if (down) {
                    toggle();
                } else {
                    applyState(true);
                }
            } else {
                // A panel released above its closed height always collapses.
                collapse(true);
            }
        }
    }

    protected void onDragStart() {}
}
