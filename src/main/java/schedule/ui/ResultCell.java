package schedule.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.context.ContextGroup;
import assets.Assets;

/**
 * Base of the cells in a RoundResultRow. Alternate rows get a faint fill, an expanded row a
 * stronger one. While the row is expanded its content sits in the top 80 units, so subclasses add
 * getVerticalOffset to their y positions.
 */
public abstract class ResultCell extends ContextGroup {

    private final boolean alternateColor;

    public ResultCell(float width, float height, boolean alternateColor) {
        this.alternateColor = alternateColor;

        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        boolean highlighted = isHighlighted();

        // Same 7.5% white fill as HeaderLabelCell, twice as strong on an expanded row.
        if(alternateColor || highlighted) {
            Actor fillActor = new Image(Assets.getTexture("texture/pixel"));
            fillActor.setSize(getWidth(), getHeight());
            fillActor.setColor(1f, 1f, 1f, highlighted ? 0.15f : 0.075f);
            addActor(fillActor);
        }
    }

    /**
     * The row holding this cell; cells sit in the row's table, so this is usually the
     * grandparent. Null while the cell is not in a row.
     */
    private RoundResultRow getRow() {
        Group parent = getParent();
        while(parent != null && !(parent instanceof RoundResultRow)) {
            parent = parent.getParent();
        }
        return (RoundResultRow) parent;
    }

    /**
     * True while the row shows the hands below its results.
     */
    protected boolean isHighlighted() {
        RoundResultRow row = getRow();
        return row != null && row.isExpanded();
    }

    /**
     * True when the row can be expanded, i.e. it has the hands to show.
     */
    protected boolean hasArrow() {
        RoundResultRow row = getRow();
        return row != null && row.hasCards();
    }

    /**
     * 0 for a collapsed row; for an expanded row the offset that keeps the content in its top 80
     * units (40 with four players, 115 with two).
     */
    protected float getVerticalOffset() {
        RoundResultRow row = getRow();
        return row != null && row.isExpanded() ? row.getRowOffset() : 0f;
    }
}
