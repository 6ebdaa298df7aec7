/*
 * Supplies an array of int values through a single values() call.
 */
package source;

public interface IntListSource {

	int[] values();

}
