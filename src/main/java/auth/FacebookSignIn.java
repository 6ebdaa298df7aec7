/*
 * Signs in through the Facebook SDK's LoginManager. authenticate registers a callback on this
 * instance's CallbackManager, then calls u() and t() on LoginManager with the public_profile and
 * email permissions. The host activity must forward its results to onActivityResult so the
 * CallbackManager can dispatch them to that callback. Each outcome, whether cancel, error or
 * token, is posted to the libGDX render thread before it reaches the listener.
 */
package auth;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.auth2.AuthCallback;
import app.platform.ActivityResultListener;

import java.util.Arrays;

public class FacebookSignIn implements AuthCallback, ActivityResultListener {
    private final Activity activity;
    private final CallbackManager callbackManager;

    public FacebookSignIn(Activity activity) {
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void authenticate(AuthResultListener callback) {
        // The callback is registered on each authenticate call and captures that call's listener.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            private static void reportError(AuthResultListener callback, FacebookException e) {
                callback.onError(e);
            }

            private static void reportToken(AuthResultListener callback, String idToken) {
                callback.onSuccess(idToken);
            }

            @Override
            public void onCancel() {
                Gdx.app.postRunnable(callback::onCancel);
            }

            @Override
            public void onError(FacebookException e) {
                Gdx.app.postRunnable(() -> reportError(callback, e));
            }

            @Override
            public void onSuccess(LoginResult result) {
                // The token is read on the SDK's callback thread and only handed over inside the
                // posted runnable.
                var idToken = result.a().k();
                Gdx.app.postRunnable(() -> reportToken(callback, idToken));
            }
        });

        LoginManager.getInstance().u();
        LoginManager.getInstance().t(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the registered FacebookCallback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
