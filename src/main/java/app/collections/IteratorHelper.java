package app.collections;

import java.util.Iterator;

/**
 * Sequences over iterators.
 */
class IteratorHelper {

    /**
     * A sequence over the iterator's remaining elements. An iterator can be walked only once, so
     * a second iterator() call throws IllegalStateException.
     */
    static <T> FilterableIterable<T> wrap(final Iterator<T> iterator) {
        return new FilterableIterable<T>() {
            private boolean used;

            @Override
            public Iterator<T> iterator() {
                if (used) {
                    throw new IllegalStateException("This sequence can be consumed only once.");
                }
                used = true;
                return iterator;
            }
        };
    }
}
