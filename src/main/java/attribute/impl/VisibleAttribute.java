/*
 * Shows or hides an actor from a boolean string and reports its visibility back as "true" or
 * "false".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class VisibleAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return Boolean.toString(object.isVisible());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Any text other than "true" (case ignored), including null, hides the actor.
        object.setVisible(Boolean.parseBoolean(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }
}
