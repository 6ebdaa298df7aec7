package resolver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import app.prefs2.Preferences2;
import attribute.AttributeHandler;

/**
 * One step of resolving a layout attribute value. Steps run from the highest priority down, each
 * on the previous step's result.
 */
public interface Resolver {

    int getPriority();

    /**
     * ANY runs for every attribute; another type only for attributes of that type.
     */
    AttributeType getType();

    /**
     * context is the actor the value is for and lookup its attribute handler; either may be null.
     * Returns the value unchanged when there is nothing to resolve.
     */
    String resolve(String value, Actor context, AttributeHandler lookup, Preferences2 prefs);
}
