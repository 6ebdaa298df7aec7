/*
 * Reads and writes an actor's x position as a decimal string, e.g. "12.5" becomes 12.5 and reads
 * back as "12.5".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class XAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getX());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Sets the x of the bottom-left corner directly, with no alignment adjustment.
        object.setX(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
