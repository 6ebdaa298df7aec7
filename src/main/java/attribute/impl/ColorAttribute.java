/*
 * Maps an actor's color to and from markup text: reads format getColor through
 * ColorParser.formatColor, and writes parse the string with ColorParser.parseColor before calling
 * setColor.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.ColorParser;

public class ColorAttribute implements AttributeHandler<Actor> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return ColorParser.formatColor(object.getColor());
    }

    @Override
    public void setValue(Actor object, String value) {
        object.setColor(ColorParser.parseColor(value));
    }

    @Override
    public AttributeType getType() {
        // Reports no attribute type (null), unlike the handlers that return NUMBER, BOOLEAN or
        // STRING.
        return null;
    }
}
