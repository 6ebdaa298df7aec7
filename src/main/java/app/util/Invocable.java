package app.util;

/**
 * A value that can be invoked and returns R.
 */
public interface Invocable<R> {
}
