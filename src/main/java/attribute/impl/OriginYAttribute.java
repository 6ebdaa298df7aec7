/*
 * Reads and writes an actor's origin y as a decimal string; its order of 90 matches the origin x
 * and origin alignment handlers.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class OriginYAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 90;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getOriginY());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Only the y coordinate changes; the origin's x value is left as it was.
        object.setOriginY(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
