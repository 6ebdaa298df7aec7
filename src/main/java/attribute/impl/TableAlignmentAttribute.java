/*
 * Converts a Table's content alignment to and from markup through AlignmentParser: writes parse
 * the text into an alignment int and pass it to align, and reads format getAlign as text.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import scene.markup.AlignmentParser;

public class TableAlignmentAttribute implements AttributeHandler<Table> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        // getValue accepts any Actor and returns null unless it is a Table.
        if(object instanceof Table)return AlignmentParser.alignmentToString(((Table)object).getAlign());
        else return null;
    }

    @Override
    public void setValue(Table object, String value) {
        int alignment = AlignmentParser.parseAlignment(value);
        // align replaces the table's alignment with this value rather than combining it with the
        // previous one.
        object.align(alignment);
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
