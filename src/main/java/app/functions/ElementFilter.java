package app.functions;

/**
 * A function of one argument, e.g. a filter that maps an element to whether it is kept.
 */
public interface ElementFilter<T, R> {

    R invoke(T element);
}
