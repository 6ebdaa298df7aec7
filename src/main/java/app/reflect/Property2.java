package app.reflect;

import app.functions.BiElementFilter;

/**
 * A property that is read from two receivers of types [D] and [E].
 */
public interface Property2<D, E, V> extends PropertyModifiers<V>, BiElementFilter<D, E, V> {


    /**
     * Returns the value of this property.
     */
    V get(D receiver1, E receiver2);

    /**
     * Returns the getter of this property.
     */
    Getter2<D, E, V> getGetter();

    /**
     * The getter is a BiElementFilter over the same two receiver types and value type as its
     * property.
     */
    interface Getter2<D, E, V> extends PropertyModifiers.Accessor<V>, BiElementFilter<D, E, V> {
    }
}
