/*
 * Static facade that forwards each call to IterableBase or IteratorHelper. Callers wrap a raw
 * Iterator into a FilterableIterable, optionally filter it with an ElementFilter, then turn it
 * into an Iterable or a List.
 */
package app.collections;

import java.util.Iterator;
import java.util.List;

import app.functions.ElementFilter;

public final class IterableHelper extends IterableBase {

    public static FilterableIterable wrap(Iterator iterator) {
        return IteratorHelper.wrap(iterator);
    }

    public static Iterable asIterable(FilterableIterable iterable) {
        return IterableBase.asIterable(iterable);
    }

    public static FilterableIterable filter(FilterableIterable iterable, ElementFilter filter) {
        return IterableBase.filter(iterable, filter);
    }

    public static List toList(FilterableIterable iterable) {
        return IterableBase.toList(iterable);
    }
}
