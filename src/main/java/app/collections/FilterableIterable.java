package app.collections;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of elements; IterableHelper builds, filters and collects them.
 */
public interface FilterableIterable<T> {

    Iterator<T> iterator();
}
