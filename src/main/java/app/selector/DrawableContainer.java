/*
 * An Android drawable that shows one selected child at a time and forwards drawing, alpha, colour
 * filter, bounds, state, level and visibility to it. The children sit in a DrawableContainerState
 * that other drawables built from the same state can share. selectDrawable hides the old child and
 * prepares the new one through initializeForDisplay, so the new child takes on the container's
 * current settings. mutate swaps in a copy of the state with mutated children, and
 * setConstantState then looks up the current index again in that copy. Callbacks from children are
 * passed upward only for the child being shown.
 */
package app.selector;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its children at a time, chosen with selectDrawable. The children live
 * in a DrawableContainerState, which copies of this drawable can share until one of them mutates.
 */
abstract class DrawableContainer extends Drawable implements Drawable.Callback {

    /**
     * May be shared with other drawables until mutate replaces it with this drawable's own copy.
     */
    private DrawableContainerState containerState;
    private Drawable currentDrawable;
    /**
     * -1 means nothing is shown, and currentDrawable is then null.
     */
    private int currentIndex = -1;
    /**
     * Kept here, along with colorFilter, so a child selected later gets the same values.
     */
    private int alpha = 0xFF;
    private ColorFilter colorFilter;
    /**
     * Once set, every child shown afterwards is mutated before display as well.
     */
    private boolean mutated;

    /**
     * A fresh copy of the current constant state, used when this drawable mutates.
     */
    abstract DrawableContainerState createConstantState();

    /**
     * A current index past the new state's children clears the selection: index 3 against a state
     * with 2 children leaves currentIndex at -1.
     */
    void setConstantState(DrawableContainerState state) {
        containerState = state;
        if (currentIndex >= 0 && currentIndex < state.getChildCount()) {
            currentDrawable = state.getChild(currentIndex);
            if (currentDrawable != null) {
                initializeForDisplay(currentDrawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
    }

    /**
     * Shows the child at index, or nothing for an index outside the children. Returns whether the
     * shown child changed.
     */
    public boolean selectDrawable(int index) {
        // Asking for the index already shown returns false and skips the redraw; this includes -1
        // when nothing is shown.
        if (index == currentIndex) {
            return false;
        }
        // The old child is hidden without restarting its animation.
        if (currentDrawable != null) {
            currentDrawable.setVisible(false, false);
        }
        // A null state or an out-of-range index clears the selection, but the method still redraws
        // and returns true: index 5 with 3 children shows nothing.
        if (containerState != null && index >= 0 && index < containerState.getChildCount()) {
            currentDrawable = containerState.getChild(index);
            currentIndex = index;
            if (currentDrawable != null) {
                initializeForDisplay(currentDrawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    /**
     * Copies the container's visibility, alpha, filter, state, level and bounds onto the child, so
     * a newly selected child looks like the one it replaced.
     */
    private void initializeForDisplay(Drawable d) {
        if (mutated) {
            d.mutate();
        }
        d.setVisible(isVisible(), true);
        d.setAlpha(alpha);
        d.setColorFilter(colorFilter);
        d.setState(getState());
        d.setLevel(getLevel());
        d.setBounds(getBounds());
        // Makes the child report to this container, which passes the calls up only while that
        // child is shown.
        d.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        // With no child, or a hidden child, the container counts as transparent.
        return currentDrawable == null || !currentDrawable.isVisible()
                ? PixelFormat.TRANSPARENT : currentDrawable.getOpacity();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns whether the child changed, so a redraw happens only then.
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return currentDrawable != null && currentDrawable.setLevel(level);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The result is the container's own change flag, not the child's.
        boolean changed = super.setVisible(visible, restart);
        if (currentDrawable != null) {
            currentDrawable.setVisible(visible, restart);
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size.
        return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return currentDrawable != null ? currentDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        if (containerState != null) {
            containerState.applyThemeToChildren(theme);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    /**
     * The first call gives this drawable its own copy of the shared state, so later changes do not
     * reach other drawables made from the same state.
     */
    @Override
    public Drawable mutate() {
        // The flag makes this run once. The state is copied and its children mutated before
        // setConstantState, so the current child is looked up in the mutated copy.
        if (!mutated && super.mutate() == this) {
            DrawableContainerState clone = createConstantState();
            clone.mutateChildren();
            setConstantState(clone);
            mutated = true;
        }
        return this;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Only the shown child's requests go up, reported as coming from the container.
        if (who == currentDrawable && getCallback() != null) {
            getCallback().invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == currentDrawable && getCallback() != null) {
            getCallback().scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == currentDrawable && getCallback() != null) {
            getCallback().unscheduleDrawable(this, what);
        }
    }

    /**
     * The children of a container, shared between copies of the drawable.
     */
    abstract static class DrawableContainerState extends ConstantState {
        /**
         * Also the amount the array grows by when it is full.
         */
        private static final int INITIAL_CAPACITY = 10;

        /**
         * Set as the callback of every child added or copied into this state.
         */
        final DrawableContainer owner;
        final Resources res;
        private Drawable[] drawables;
        private int numChildren;
        private int changingConfigurations;

        /**
         * With orig, the children are copied through their constant states (for res when given);
         * without it the state starts empty.
         */
        DrawableContainerState(DrawableContainerState orig, DrawableContainer owner, Resources res) {
            this.owner = owner;
            // Without res of its own, the copy uses the original's.
            this.res = res != null ? res : (orig != null ? orig.res : null);
            if (orig != null) {
                changingConfigurations = orig.changingConfigurations;
                // The copy keeps the original's capacity, not just its child count.
                drawables = new Drawable[orig.drawables.length];
                numChildren = orig.numChildren;
                for (int i = 0; i < numChildren; i++) {
                    Drawable child = orig.drawables[i];
                    ConstantState childState = child != null ? child.getConstantState() : null;
                    // A child without a constant state is shared with the original, not copied.
                    Drawable copy = childState == null ? child
                            : (this.res != null ? childState.newDrawable(this.res) : childState.newDrawable());
                    if (copy != null) {
                        copy.setCallback(owner);
                    }
                    drawables[i] = copy;
                }
            } else {
                drawables = new Drawable[INITIAL_CAPACITY];
                numChildren = 0;
            }
        }

        public final int getCapacity() {
            return drawables.length;
        }

        public final int getChildCount() {
            return numChildren;
        }

        final Drawable getChild(int index) {
            return drawables[index];
        }

        /**
         * Adds a child, hidden until selected, and returns its index.
         */
        public final int addChild(Drawable dr) {
            final int pos = numChildren;
            // A full array grows by INITIAL_CAPACITY: with 10 children, the eleventh raises the
            // capacity to 20.
            if (pos >= drawables.length) {
                growArray(pos, pos + INITIAL_CAPACITY);
            }
            // Mutated before it is stored, so changes made through the container do not reach
            // other drawables loaded from the same source.
            dr.mutate();
            // Hidden until selectDrawable shows it.
            dr.setVisible(false, true);
            dr.setCallback(owner);
            drawables[pos] = dr;
            numChildren++;
            // The state's mask is the OR of all its children's masks.
            changingConfigurations |= dr.getChangingConfigurations();
            return pos;
        }

        public void growArray(int oldSize, int newSize) {
            Drawable[] newDrawables = new Drawable[newSize];
            // oldSize must not be larger than the current array length.
            System.arraycopy(drawables, 0, newDrawables, 0, oldSize);
            drawables = newDrawables;
        }

        /**
         * Gives the copy its own per-child data, after the children were copied.
         */
        abstract void cloneStateSets();

        final void mutateChildren() {
            for (int i = 0; i < numChildren; i++) {
                if (drawables[i] != null) {
                    drawables[i].mutate();
                }
            }
        }

        final void applyThemeToChildren(Resources.Theme theme) {
            for (int i = 0; i < numChildren; i++) {
                if (drawables[i] != null && drawables[i].canApplyTheme()) {
                    drawables[i].applyTheme(theme);
                }
            }
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }
}
