package app.reflect;

import app.functions.Property;

/**
 * A property that is read without arguments.
 */
public interface Property0<V> extends PropertyModifiers<V>, Property<V> {
    /**
     * Returns the value of this property.
     */
    V get();

    /**
     * Returns the getter of this property.
     */
    Getter0<V> getGetter();

    /**
     * The getter is also a Property, so it can be passed wherever the property itself is accepted.
     */
    interface Getter0<V> extends PropertyModifiers.Accessor<V>, Property<V> {
    }

}
