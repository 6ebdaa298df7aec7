/*
 * Keeps script functions by name, filled in by subclasses, and calls them with the result cast to
 * a requested type.
 */
package scripting;

import com.badlogic.gdx.utils.ObjectMap;
import logging.Log2;

public abstract class ScriptRegistry {

	protected final ObjectMap<String, ScriptFunction> functions = new ObjectMap<String, ScriptFunction>();

	/**
	 * Returns null for an unknown name or a null result; a result of the wrong type is logged and
	 * also gives null.
	 */
	public <T> T call(String name,
					  Class<T> clazz,
					  Object... args) {
		try {
			ScriptFunction function = functions.get(name);
			if (function == null) {return null;}
			Object result = function.invoke(args);
			return result != null ? clazz.cast(result) : null;
		} catch (ClassCastException e) {
			Log2.exception(e);
		}
		return null;
	}

}
