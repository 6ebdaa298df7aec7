/*
 * Sets a Label's font scale from a decimal string; reading the scale back is not supported and
 * yields null.
 */
package attribute.impl;

import attribute.AttributeHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public class FontScaleAttribute implements AttributeHandler<Label> {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getValue(Actor object) {
        return null;
    }

    @Override
    public void setValue(Label object, String value) {
        // parseFloat throws NumberFormatException on non-numeric text; "1.5" gives a font scale of
        // 1.5 on both axes.
        object.setFontScale(Float.parseFloat(value));
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
