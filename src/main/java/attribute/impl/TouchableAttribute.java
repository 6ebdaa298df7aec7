/*
 * Maps an actor's touchable mode to and from text through TouchableParser, which handles both
 * directions; no attribute type is reported.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.TouchableParser;

public class TouchableAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return TouchableParser.touchableToString(object.getTouchable());
    }

    @Override
    public void setValue(Actor object, String value) {
        // Whatever parseTouchable returns for the text is passed to setTouchable as is; this
        // method adds no checking of its own.
        object.setTouchable(TouchableParser.parseTouchable(value));
    }

    @Override
    public AttributeType getType() {
        return null;
    }
}
