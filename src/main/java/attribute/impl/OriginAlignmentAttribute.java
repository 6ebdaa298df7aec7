/*
 * Places an actor's origin at an aligned point of its bounds from an alignment string; reading it
 * back yields null and no type is reported.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class OriginAlignmentAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 90;
    }

    @Override
    public String getValue(Actor object) {
        return null;
    }

    @Override
    public void setValue(Actor object, String value) {
        // setOrigin with an alignment uses the current width and height, e.g. center on an 80 by
        // 40 actor puts the origin at 40, 20.
        object.setOrigin(AlignmentParser.parseAlignment(value));
    }

    @Override
    public AttributeType getType() {
        return null;
    }
}
