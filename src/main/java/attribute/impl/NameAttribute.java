/*
 * Copies markup text straight into an actor's name and reads it back unchanged, with no parsing
 * step.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class NameAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return object.getName();
    }

    @Override
    public void setValue(Actor object, String value) {
        // The value is stored exactly as given, so null or an empty string is passed through to
        // setName.
        object.setName(value);
    }

    @Override
    public AttributeType getType() {
        return AttributeType.STRING;
    }
}
