/*
 * Controls whether a ScrollPane can scroll vertically, using a boolean string; reads report
 * isScrollingDisabledY for ScrollPanes and null for other actors.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class ScrollingDisabledYAttribute implements AttributeHandler<ScrollPane> {

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        if(object instanceof ScrollPane)return Boolean.toString(((ScrollPane)object).isScrollingDisabledY());
        return null;
    }

    @Override
    public void setValue(ScrollPane object, String value) {
        // setScrollingDisabled sets both axes at once, so the current x flag is read and passed
        // back in to keep it unchanged.
        object.setScrollingDisabled(object.isScrollingDisabledX(),Boolean.parseBoolean(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }
}
