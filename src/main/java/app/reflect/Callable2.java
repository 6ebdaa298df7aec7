package app.reflect;

/**
 * A callable declaration (function or property) returning R.
 */
public interface Callable2<R> {

    /**
     * `true` if this callable is marked with the `suspend` modifier.
     */
    boolean isSuspend();
}
