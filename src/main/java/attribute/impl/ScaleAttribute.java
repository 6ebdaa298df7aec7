/*
 * Sets both scale axes from a single decimal string, and reads back the larger of the two axes.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class ScaleAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        // With scaleX 2 and scaleY 0.5 this returns "2.0", so writing that value back would make
        // both axes 2.
        return Float.toString(Math.max(object.getScaleX(),object.getScaleY()));
    }

    @Override
    public void setValue(Actor object, String value) {
        object.setScale(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
