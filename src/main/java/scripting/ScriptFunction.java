/*
 * A callable taking any number of arguments and returning an untyped result.
 */
package scripting;

public interface ScriptFunction {

	Object invoke(Object... args);

}
