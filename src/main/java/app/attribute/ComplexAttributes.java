/*
 * Maps a target class to its group of attribute handlers, so a handler can be found from a class
 * and an attribute name. initialize registers CellLayoutAttributes for Cell.
 */
package app.attribute;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import attribute.AttributeHandler;
import attribute.registry.TypedRepository;
import scene.cellattr.CellLayoutAttributes;

public class ComplexAttributes extends TypedRepository<Class, ClassAttributeGroup> {

    public ComplexAttributes() {
        super("Complex attribute");
    }

    @Override
    public void initialize() {
        addAttribute(Cell.class, new CellLayoutAttributes());

    }

    public void addAttribute(Class aClass, ClassAttributeGroup attributeGroup) {
        // Each group is initialized here, before it is registered, so callers pass an
        // uninitialized group.
        attributeGroup.initialize();
        super.register(aClass, attributeGroup);
    }

    public AttributeHandler findAttribute(Class target, String attrName) {
        TypedRepository<String, AttributeHandler> attrs = this.get(target);
        // If no group comes back for the class, the result is null rather than an exception.
        return attrs != null ? attrs.get(attrName) : null;
    }
}
