package app.functions;

/**
 * A function of two arguments.
 */
public interface BiElementFilter<T, U, R> {

    R invoke(T first, U second);
}
