/*
 * Contract for one layout attribute: its sort priority, its type, and reading or writing its
 * string value.
 */
package attribute;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

public interface AttributeHandler<T> {

	int getOrder();

	AttributeType getType();

	String getValue(Actor actor);
	void setValue(T actor, String value);

}
