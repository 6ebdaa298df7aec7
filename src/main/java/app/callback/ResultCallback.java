/*
 * Two-way outcome handler: onSuccess receives a result of type T, onFailure a Throwable.
 */
package app.callback;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
