/*
 * Reports the outcome of an asynchronous connect: success or the failure.
 */
package app.network.client;

public interface ConnectionCallback {

    void onError(Throwable e);

    void onConnected();
}
