/*
 * Lays out a scene2d Table from a layout element's children. A child named "row" has its own
 * children built into the current row, then row() starts the next row. A child whose name is a
 * Cell attribute applies its "value" to the most recently added cell. Any other child is built as
 * an actor and added with table.add.
 */
package app.scene.serial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.prefs2.Preferences2;
import attribute.registry.LayoutBuilder;
import attribute.registry.LayoutElement;
import tags.TagHandler;

public class TableSerializer implements TagHandler<Table> {

    /**
     * Uses the element name as the attribute name. Nothing happens without a "value" attribute or
     * while the table has no cells.
     */
    private void applyCellAttributes (Table container, LayoutElement element, LayoutBuilder layoutBuilder, Preferences2 prefs) {
        final String value = element.getAttributes().get("value");
        if (value == null) {
            return;
        }
        Cell lastCell = getLastCell(container);
        if (lastCell != null) {
            layoutBuilder.applyComplexAttribute(lastCell, element.getName(), value, prefs);
        }
    }

    /**
     * For example, a row with children A, an attribute element, then B works like this. A's cell
     * gets the row's attributes. The attribute element then changes A's cell, the last one. B's
     * cell gets the row's attributes as well.
     */
    private void parseRow (Table container, LayoutElement element, Preferences2 prefs, LayoutBuilder layoutBuilder) {
        final ObjectMap<String, String> params = element.getAttributes();
        final Array<LayoutElement> children = element.getChildren();
        for (final LayoutElement element2 : children) {
            if (layoutBuilder.hasComplexAttribute(Cell.class, element2.getName())) {
                applyCellAttributes(container, element2, layoutBuilder, prefs);
                continue;
            }
            Actor actor = layoutBuilder.buildActor(container, element2, this, prefs);
            if (actor == null)
                continue;
            // getCell returns null when the actor is not in this table. Such an actor gets no row
            // attributes.
            Cell cell = container.getCell(actor);
            if (cell != null) {
                layoutBuilder.applyComplexAttributes(cell, params, prefs);
            }
        }
    }

    private Cell getLastCell (Table container) {
        final Array<Cell> cells = container.getCells();
        // peek gives the last cell added, or null for an empty table.
        return (cells.size > 0) ? cells.peek() : null;
    }

    @Override
    public void apply(Table container, LayoutElement element, Preferences2 prefs, LayoutBuilder layoutBuilder) {
        final Array<LayoutElement> children = element.getChildren();
        for (final LayoutElement element2 : children) {
            if (element2.getName().equals("row")) {
                parseRow(container, element2, prefs, layoutBuilder);
                // Called after the row's children so that later elements begin a new row.
                container.row();
                continue;
            }
            if (layoutBuilder.hasComplexAttribute(Cell.class, element2.getName())) {
                applyCellAttributes(container, element2, layoutBuilder, prefs);
                continue;
            }
            layoutBuilder.buildActor(container, element2, this, prefs);
        }
    }

    @Override
    public void addTo(Actor actor, Table table) {
        table.add(actor);
    }
}
