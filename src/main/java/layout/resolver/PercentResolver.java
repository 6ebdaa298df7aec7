/*
 * Turns a value ending in % into that fraction of the same attribute on the actor's parent: "50%"
 * with a parent value of "300" gives "150.0".
 */
package layout.resolver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import app.prefs2.Preferences2;
import attribute.AttributeHandler;
import resolver.Resolver;

public class PercentResolver implements Resolver {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String resolve(String s, Actor context, AttributeHandler lookup, Preferences2 prefs) {
        if (context == null) return s;
        if (lookup == null) return s;
        if (!s.endsWith("%")) return s;
        // Every % sign is removed, and the remainder must then parse as a float.
        s = s.replace("%", "");
        float percent = Float.parseFloat(s) / 100.0F;
        String value = lookup.getValue(context.getParent());
        // When the parent has no value, the number is returned without its % sign, so "50%"
        // becomes "50".
        if (value == null) return s;
        s = Float.toString(Float.parseFloat(value) * percent);
        return s;
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
