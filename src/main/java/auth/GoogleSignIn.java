/*
 * Signs in with Google Identity and returns a Google ID token. authenticate stores the listener
 * and builds a BeginSignInRequest whose server client id comes from a string resource. On success,
 * launchSignIn starts the returned pending intent with request code 2. The activity result comes
 * back through onActivityResult, which reads the credential and posts the token, a cancel or an
 * error to the libGDX render thread. The callback field is shared between the two steps, so a
 * later authenticate replaces the listener that an earlier pending result will reach.
 */
package auth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import app.auth2.AuthCallback;
import app.platform.ActivityResultListener;
import app.platform.LayoutResIds;

public class GoogleSignIn implements AuthCallback, ActivityResultListener {
    private final Activity activity;
    private final SignInClient signInClient;

    /**
     * Stays null until authenticate runs; onActivityResult ignores results while it is null.
     */
    private AuthResultListener callback;

    public GoogleSignIn(Activity activity) {
        this.activity = activity;
        this.signInClient = Identity.getSignInClient(activity);
    }

    private void deliverToken(String idToken) {
        callback.onSuccess(idToken);
    }

    private void deliverError(ApiException e) {
        callback.onError(e);
    }

    private static void reportIntentError(AuthResultListener callback, IntentSender.SendIntentException e) {
        callback.onError(e);
    }

    private void launchSignIn(AuthResultListener callback, BeginSignInResult result) {
        try {
            // Request code 2 must match the check in onActivityResult, or the result is dropped.
            activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(),
                    2, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Gdx.app.postRunnable(() -> reportIntentError(callback, e));
        }
    }

    private static void reportError(AuthResultListener callback, Exception e) {
        callback.onError(e);
    }

    private static void postError(AuthResultListener callback, Exception e) {
        Gdx.app.postRunnable(() -> reportError(callback, e));
    }

    @Override
    public void authenticate(AuthResultListener callback) {
        var self = this;

        this.callback = callback;

        // With setFilterByAuthorizedAccounts(false), the prompt offers every Google account on the
        // device, not only accounts that signed in to this app before.
        var request = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(activity.getString(LayoutResIds.layoutResId))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();

        // Both listeners are bound to the activity, so they are removed when it stops; a failed
        // beginSignIn goes straight to onError.
        signInClient.beginSignIn(request)
                .addOnSuccessListener(activity, (r) -> self.launchSignIn(callback, r))
                .addOnFailureListener(activity, (e) -> postError(callback, e));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2) {
            return;
        }

        try {
            if (callback == null) {
                return;
            }

            var credential = signInClient.getSignInCredentialFromIntent(data);
            var idToken = credential.getGoogleIdToken();

            // If the credential carries no ID token, nothing is posted.
            if (idToken != null) {
                var self = this;
                Gdx.app.postRunnable(() -> self.deliverToken(idToken));
            }
        } catch (ApiException e) {
            // A CANCELED status means the user closed the prompt and is reported as onCancel;
            // every other ApiException status is reported as onError.
            if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                Gdx.app.postRunnable(callback::onCancel);
            } else {
                var self = this;
                Gdx.app.postRunnable(() -> self.deliverError(e));
            }
        }
    }
}
