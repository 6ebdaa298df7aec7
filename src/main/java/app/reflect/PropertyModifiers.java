package app.reflect;

/**
 * A property with its const and lateinit flags.
 */
public interface PropertyModifiers<V> extends Callable2<V> {

    /**
     * Accessors are function members, so a getter carries the same modifier flags as a function.
     */
    interface Accessor<V> extends FunctionMember<V> {
    }

    /**
     * `true` if this property is marked with the `const` modifier.
     */
    boolean isConst();

    /**
     * `true` if this property is marked with the `lateinit` modifier.
     */
    boolean isLateinit();
}
