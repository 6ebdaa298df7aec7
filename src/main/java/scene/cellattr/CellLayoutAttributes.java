/*
 * Attribute group bound to the scene2d Cell class that maps thirteen names to handlers. The names
 * match Cell's own sizing calls: size, width and height, plus space and padding, each settable on
 * all sides at once or on one side. The mapping is built in initialize rather than in the
 * constructor, so the group has no entries until initialize has been called.
 */
package scene.cellattr;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import app.attribute.ClassAttributeGroup;

import ui.layout.cell.CellSizeAttribute;
import ui.layout.cell.CellWidthAttribute;
import ui.layout.cell.CellHeightAttribute;
import ui.layout.cell.CellSpaceAttribute;
import ui.layout.cell.CellSpaceRightAttribute;
import ui.layout.cell.CellSpaceLeftAttribute;
import ui.layout.cell.CellSpaceTopAttribute;
import ui.layout.cell.CellSpaceBottomAttribute;
import ui.layout.cell.CellPadAttribute;
import ui.layout.cell.CellPadRightAttribute;
import ui.layout.cell.CellPadLeftAttribute;
import ui.layout.cell.CellPadTopAttribute;
import ui.layout.cell.CellPadBottomAttribute;

public class CellLayoutAttributes extends ClassAttributeGroup
{
	public CellLayoutAttributes()
	{
		super(Cell.class);
	}
	
	@Override public void initialize()
	{
		register("size", new CellSizeAttribute());
		register("width", new CellWidthAttribute());
		register("height", new CellHeightAttribute());
		register("space", new CellSpaceAttribute());
		register("spaceRight", new CellSpaceRightAttribute());
		register("spaceLeft", new CellSpaceLeftAttribute());
		register("spaceTop", new CellSpaceTopAttribute());
		register("spaceBottom", new CellSpaceBottomAttribute());
		register("pad", new CellPadAttribute());
		register("padRight", new CellPadRightAttribute());
		register("padLeft", new CellPadLeftAttribute());
		register("padTop", new CellPadTopAttribute());
		register("padBottom", new CellPadBottomAttribute());
	}
}
