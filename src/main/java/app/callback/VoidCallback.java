/*
 * Two-way outcome handler whose onSuccess carries no value; onFailure receives a Throwable.
 */
package app.callback;

public interface VoidCallback {

    void onSuccess();

    void onFailure(Throwable throwable);

}
