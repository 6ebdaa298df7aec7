/*
 * Controls whether a ScrollPane can scroll horizontally, using a boolean string; reads report
 * isScrollingDisabledX for ScrollPanes and null for other actors.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class ScrollingDisabledXAttribute implements AttributeHandler<ScrollPane> {

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        if(object instanceof ScrollPane)return Boolean.toString(((ScrollPane)object).isScrollingDisabledX());
        return null;
    }

    @Override
    public void setValue(ScrollPane object, String value) {
        // setScrollingDisabled sets both axes at once, so the current y flag is read and passed
        // back in to keep it unchanged.
        object.setScrollingDisabled(Boolean.parseBoolean(value),object.isScrollingDisabledY());
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }
}
