/*
 * Reads and writes only an actor's horizontal scale as a decimal string, leaving scale y
 * untouched.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class ScaleXAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Float.toString(object.getScaleX());
    }

    @Override
    public void setValue(Actor object, String value) {
        // "0.5" halves the drawn width; the actor's width field itself is not changed.
        object.setScaleX(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
