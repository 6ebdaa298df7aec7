/*
 * Static helpers that turn a FilterableIterable into a standard Iterable, a lazily filtered view
 * or an ArrayList. filter wraps the source iterator with a look-ahead. hasNext pulls from the
 * source until a match is found and parks it, and next hands the parked match out and clears it.
 * Nothing is read from the source before the first hasNext or next call. Each iterator() call on a
 * result asks the source for a new iterator.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.functions.ElementFilter;

/**
 * Operations on sequences. filter is lazy: elements are tested as the result is iterated.
 */
class IterableBase {

    /**
     * Lets a sequence be used in a for-each loop; iterator() only delegates, so a sequence from
     * IteratorHelper.wrap still throws on a second loop.
     */
    static <T> Iterable<T> asIterable(final FilterableIterable<T> iterable) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return iterable.iterator();
            }
        };
    }

    /**
     * Keeps the elements for which filter returns Boolean.TRUE, in order.
     */
    static <T> FilterableIterable<T> filter(final FilterableIterable<T> iterable, final ElementFilter<? super T, Boolean> filter) {
        return new FilterableIterable<T>() {
            @Override
            public Iterator<T> iterator() {
                final Iterator<T> source = iterable.iterator();
                return new Iterator<T>() {
                    // next holds the parked match and ready says whether it is valid, so hasNext
                    // can be called any number of times without skipping elements.
                    private T next;
                    private boolean ready;

                    @Override
                    public boolean hasNext() {
                        while (!ready && source.hasNext()) {
                            T candidate = source.next();
                            // Boolean.TRUE.equals treats a null result from the filter as a
                            // rejection instead of unboxing it.
                            if (Boolean.TRUE.equals(filter.invoke(candidate))) {
                                next = candidate;
                                ready = true;
                            }
                        }
                        return ready;
                    }

                    @Override
                    public T next() {
                        // Calling hasNext here makes next work without a prior hasNext; past the
                        // end it throws, as the Iterator contract asks.
                        if (!hasNext()) throw new NoSuchElementException();
                        ready = false;
                        T result = next;
                        // Clearing the field keeps the handed-out element from being held by the
                        // iterator.
                        next = null;
                        return result;
                    }
                };
            }
        };
    }

    static <T> List<T> toList(FilterableIterable<T> iterable) {
        List<T> list = new ArrayList<>();
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
