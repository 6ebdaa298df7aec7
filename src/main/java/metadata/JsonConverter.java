/*
 * Converts one metadata field between a JSON value and an object.
 */
package metadata;

import com.badlogic.gdx.utils.JsonValue;

public interface JsonConverter<E> {
   E deserialize(JsonValue value);

   Object serialize(E object);
}
