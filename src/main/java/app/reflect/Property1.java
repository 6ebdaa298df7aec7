package app.reflect;

import app.functions.ElementFilter;

/**
 * A property that is read from one receiver of type [T].
 */
public interface Property1<T, V> extends PropertyModifiers<V>, ElementFilter<T, V> {

    /**
     * Returns the value of this property.
     */
    V get(T receiver);

    /**
     * Returns the getter of this property.
     */
    Getter1<T, V> getGetter();

    Object getDelegate(T receiver);

    /**
     * The getter is an ElementFilter over the same receiver and value types as its property.
     */
    interface Getter1<T, V> extends PropertyModifiers.Accessor<V>, ElementFilter<T, V> {

    }
}
