/*
 * Supplies a Factory that produces instances of a given class.
 */
package instantiator;

import factory.Factory;

public interface InstantiatorFactory {

	<T> Factory<T> newInstantiatorOf(Class<T> cls);
}
