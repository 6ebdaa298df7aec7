/*
 * Turns word wrap on a Label on or off from a boolean string and reports the current wrap flag
 * back as "true" or "false".
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class LabelWrapAttribute implements AttributeHandler<Label> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        // The getter accepts any Actor; anything that is not a Label yields null instead of a cast
        // failure.
        if(object instanceof Label)return Boolean.toString(((Label)object).getWrap());
        return null;
    }

    @Override
    public void setValue(Label object, String value) {
        // Text other than "true" (case ignored) disables wrapping.
        object.setWrap(Boolean.parseBoolean(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }
}
