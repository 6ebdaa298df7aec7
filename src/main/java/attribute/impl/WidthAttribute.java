/*
 * Reads and writes an actor's width as a decimal string, e.g. "120" parses to 120.0 and reads back
 * as "120.0".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class WidthAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        // Order 100 is the highest among these handlers and is shared only with the height
        // handler.
        return 100;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getWidth());
    }

    @Override
    public void setValue(Actor object, String value) {
        object.setWidth(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
