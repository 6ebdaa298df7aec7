/*
 * Reads and writes an actor's y position as a decimal string, e.g. "30" becomes 30.0 and reads
 * back as "30.0".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class YAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getY());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Sets the y of the bottom-left corner directly, with no alignment adjustment.
        object.setY(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
