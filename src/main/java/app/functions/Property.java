package app.functions;

/**
 * A function of no arguments, e.g. the read of a property value.
 */
public interface Property<R> {

    R invoke();
}
