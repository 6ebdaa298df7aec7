/*
 * Shifts an actor horizontally so its current x becomes the position of an aligned point; its
 * order of -50 is shared with the y and position alignment handlers.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class XAlignmentAttribute implements AttributeHandler<Actor> {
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
        // Right alignment on a 60-wide actor at x 100 moves it to 40; center alignment would move
        // it to 70.
        object.setX(object.getX(), alignment);
    }

    @Override
    public AttributeType getType() {
        return null;
    }
}
