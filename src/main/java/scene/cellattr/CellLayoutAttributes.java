package scene.cellattr;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import app.attribute.ClassAttributeGroup;

import ui.layout.cell.CellMinWidthAttribute;
import ui.layout.cell.CellWidthAttribute;
import ui.layout.cell.CellPadAttribute;
import ui.layout.cell.CellMinHeightAttribute;
import ui.layout.cell.CellMaxWidthAttribute;
import ui.layout.cell.CellPrefHeightAttribute;
import ui.layout.cell.CellMaxHeightAttribute;
import ui.layout.cell.CellPrefWidthAttribute;
import ui.layout.cell.CellPadTopAttribute;
import ui.layout.cell.CellPadRightAttribute;
import ui.layout.cell.CellPadBottomAttribute;
import ui.layout.cell.CellSpaceAttribute;
import ui.layout.cell.CellPadLeftAttribute;

/**
 * Attribute group bound to scene2d table Cell objects through super(Cell.class).
 */
public class CellLayoutAttributes extends ClassAttributeGroup
{
	public CellLayoutAttributes()
	{
		super(Cell.class);
	}
	
	/**
	 * Each name registered here becomes a key for one cell layout attribute.
	 */
	@Override public void initialize()
	{
		register("size", new CellMinWidthAttribute());
		register("width", new CellWidthAttribute());
		register("height", new CellPadAttribute());
		register("space", new CellMinHeightAttribute());
		register("spaceRight", new CellMaxWidthAttribute());
		register("spaceLeft", new CellPrefHeightAttribute());
		register("spaceTop", new CellMaxHeightAttribute());
		register("spaceBottom", new CellPrefWidthAttribute());
		register("pad", new CellPadTopAttribute());
		register("padRight", new CellPadRightAttribute());
		register("padLeft", new CellPadBottomAttribute());
		register("padTop", new CellSpaceAttribute());
		register("padBottom", new CellPadLeftAttribute());
	}
}
