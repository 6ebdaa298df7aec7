/*
 * Applies a cell's top spacing from layout text: setValue parses the value as a float and hands it
 * to Cell.spaceTop, the least gap kept above the cell.
 */
package ui.layout.cell;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class CellSpaceTopAttribute implements AttributeHandler<Cell> {

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor element) {
        return null;
    }

    /**
     * For example, "8.5" becomes 8.5f of top space; the parse runs before the cell is touched, so
     * bad text leaves the cell unchanged.
     */
    @Override
    public void setValue(Cell cell, String value) {
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so validate before applying.
        cell.spaceTop(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
