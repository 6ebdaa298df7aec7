/*
 * Converts a Label's text alignment to and from markup through AlignmentParser: writes parse the
 * string into an alignment int for setAlignment, and reads turn getLabelAlign back into a string.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class LabelAlignmentAttribute implements AttributeHandler<Label> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        // getValue accepts any Actor, so it checks the type first and returns null for actors that
        // are not Labels.
        if(object instanceof Label)return AlignmentParser.alignmentToString(((Label)object).getLabelAlign());
        else return null;
    }

    @Override
    public void setValue(Label object, String value) {
        int alignment = AlignmentParser.parseAlignment(value);
        object.setAlignment(alignment);
    }

    @Override
    public AttributeType getType() {
        // Reports NUMBER, although the value goes through AlignmentParser rather than a float
        // parse.
        return AttributeType.NUMBER;
    }
}
