/*
 * Exposes an actor's debug flag as text, written out with Boolean.toString and read in with
 * Boolean.parseBoolean.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class DebugAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Boolean.toString(object.getDebug());
    }

    @Override
    public void setValue(Actor object, String value) {
        // parseBoolean accepts only "true" with case ignored; any other text, including null,
        // turns debug off.
        object.setDebug(Boolean.parseBoolean(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }
}
