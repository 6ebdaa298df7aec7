package app.reflect;

import app.util.Invocable;

/**
 * Callable function that also reports its declaration modifiers. isSuspend is declared by a
 * supertype and restated here.
 */
public interface FunctionMember<R> extends Callable2<R>, Invocable<R> {
    /**
     * `true` if this callable is marked with the `external` modifier.
     */
    boolean isExternal();

    /**
     * `true` if this function is marked with the `infix` modifier.
     */
    boolean isInfix();

    /**
     * `true` if this function is marked with the `inline` modifier.
     */
    boolean isInline();

    /**
     * `true` if this function is marked with the `operator` modifier.
     */
    boolean isOperator();

    /**
     * `true` if this function is marked with the `suspend` modifier.
     */
    @Override
    boolean isSuspend();
}
