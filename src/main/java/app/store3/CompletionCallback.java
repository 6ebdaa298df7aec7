/*
 * Reports a step's outcome: success, or failure with its throwable.
 */
package app.store3;

public interface CompletionCallback {

    void onError(Throwable t);


    void onSuccess();
}
