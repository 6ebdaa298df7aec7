/*
 * Treats the actor's current x and y as the location of an aligned point and shifts the actor so
 * that point lands there; reading and typing are not supported.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class PositionAlignmentAttribute implements AttributeHandler<Actor> {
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
        // setPosition with an alignment subtracts from the corner: top-right alignment on a 100 by
        // 50 actor at 0,0 moves it to -100,-50.
        object.setPosition(object.getX(), object.getY(), alignment);
    }

    @Override
    public AttributeType getType() {
        return null;
    }
}
