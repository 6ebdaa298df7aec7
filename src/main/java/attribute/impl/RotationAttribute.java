/*
 * Reads and writes an actor's rotation in degrees as a decimal string, e.g. "90" gives a quarter
 * turn and reads back as "90.0".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class RotationAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getRotation());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Non-numeric text makes parseFloat throw before setRotation runs, leaving the rotation
        // unchanged.
        object.setRotation(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
