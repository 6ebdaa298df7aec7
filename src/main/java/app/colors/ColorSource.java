package app.colors;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

/**
 * Base for entries in {@link ColorEditor}: one color the user can change.
 *
 */
public abstract class ColorSource extends ContextGroup {

    /**
     * While set, notifyChanged does nothing, so programmatic color changes are not reported back
     * to the editor.
     */
    protected boolean updating;
    private int index;

    public ColorSource(float width, float height) {
        setSize(width, height);
        // The group itself ignores touches; only its children receive them.
        setTouchable(Touchable.childrenOnly);
    }

    /** Tells the owning {@link ColorEditor} this item's color changed so it can be applied/saved. */
    protected void notifyChanged() {
        if (updating) return;
        // The parent must be a ColorEditor or null; a detached item reports nothing.
        ColorEditor tab = (ColorEditor) getParent();
        if (tab != null) tab.notifyItemChanged(this);
    }

    public int getIndex() { return index; }

    /** Called when this item becomes the one shown in the editor. */
    public void onSelected() { }

    public void beginUpdate() { this.setUpdating(true); }

    public void setUpdating(boolean updating) { this.updating = updating; }

    public void setIndex(int index) { this.index = index; }

    public void endUpdate() { this.setUpdating(false); }

    /** Predefined color swatches offered in this item's grid. */
    public abstract Array<Color> getColors();

    /** The currently selected color. */
    public abstract Color getCurrentColor();

    /** Applies {@code color} to this item. */
    public abstract void applyColor(Color color);

}
