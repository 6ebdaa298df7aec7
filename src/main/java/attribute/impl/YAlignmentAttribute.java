/*
 * Shifts an actor vertically so its current y becomes the position of an aligned point; its order
 * of -50 is shared with the x and position alignment handlers.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class YAlignmentAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return -50;
    }

    @Override
    public String getValue(Actor object) {
        return null;
    }

    @Override
    public void setValue(Actor object, String value) {
        int alignment = AlignmentParser.parseAlignment(value);
        // Top alignment on a 40-tall actor at y 100 moves it to 60; center alignment would move it
        // to 80.
        object.setY(object.getY(), alignment);
    }

    @Override
    public AttributeType getType() {
        return null;
    }
}
