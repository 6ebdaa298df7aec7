package app.datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class ThrowingCorruptionHandler<T> implements CorruptionHandler<T> {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation<? super T> continuation) {
        // CorruptionException is a checked exception in Java; rethrow it unchanged without declaring it
        throw sneakyThrow(corruptionException);
    }

    /**
     * E is inferred as an unchecked type and erased, so the original throwable leaves unchanged;
     * the RuntimeException return type only lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
