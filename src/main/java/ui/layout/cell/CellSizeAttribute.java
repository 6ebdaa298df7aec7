/*
 * Applies a cell's size from layout text: setValue parses the value as a float and passes it to
 * Cell.size, which sets the cell's minimum, preferred and maximum width and height to that one
 * number.
 */
package ui.layout.cell;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class CellSizeAttribute implements AttributeHandler<Cell> {

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Always returns null, so the attribute gives no value when read back from an actor.
     */
    @Override
    public String getValue(Actor element) {
        return null;
    }

    @Override
    public void setValue(Cell cell, String value) {
        // Float.parseFloat trims surrounding whitespace, then throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        cell.size(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
