/*
 * Callbacks a store operation uses to report success, updates, failure and reset.
 */
package store2;

public interface StoreCallback {

    void onSuccess();

    void update();

    void fail(Throwable error);

    void reset();
}
