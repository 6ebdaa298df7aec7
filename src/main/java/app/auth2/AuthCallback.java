/*
 * Contract for an asynchronous sign-in: authenticate reports to the listener as success with an
 * identifier, as an error, or as a cancel.
 */
package app.auth2;

public interface AuthCallback {

    public interface AuthResultListener {
        public void onSuccess(String identifier);
        public void onError(Throwable t);
        public void onCancel();
    }

    public void authenticate(AuthResultListener listener);
}
