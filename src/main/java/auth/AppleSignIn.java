/*
 * Runs a web-based sign-in inside an in-app dialog. authenticate moves to the activity's UI
 * thread, where showLoginDialog builds an authorize URL with a fresh random state and loads it in
 * a WebView. The WebView's RedirectWebViewClient watches for the POST to redirectUri and passes it
 * to handleRedirect. handleRedirect splits the request string into parameters, checks the echoed
 * state against the one made for this dialog, and turns the returned code into an id token. Every
 * outcome reaches the AuthResultListener through Gdx.app.postRunnable, so listeners run on the
 * libGDX render thread.
 */
package auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.acsbendi.requestinspectorwebview.WebViewRequest;
import com.badlogic.gdx.Gdx;

import app.auth2.AuthCallback;

import logging.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppleSignIn implements AuthCallback {
    /**
     * Package-visible because RedirectWebViewClient compares each POST target against it by
     * prefix.
     */
    final String redirectUri;

    private final Activity activity;
    private final String clientId;

    public AppleSignIn(Activity activity, String clientId, String redirectUri) {
        this.activity = activity;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    /**
     * The string from request.a() is split on "&" and each piece on "=", and values are
     * URL-decoded as UTF-8; a repeated key keeps its last value. Example: "state=abc&code=x%2By"
     * gives state "abc" and code "x+y".
     */
    final void handleRedirect(WebViewRequest request, String state, AuthResultListener callback) {
        var query = request.a();
        Map<String, String> params = new HashMap<>();

        for (var pair : query.split("&")) {
            try {
                var kv = pair.split("=");
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log2.exception(e);
            }
        }

        var returnedState = params.get("state");

        // The state must be present, non-empty and equal to this dialog's UUID, so a response
        // meant for another request is reported as an error.
        if (returnedState == null || returnedState.isEmpty() || !returnedState.equals(state)) {
            Gdx.app.postRunnable(() -> reportInvalidState(callback));
        } else {
            var code = params.get("code");

            if (code == null || code.isEmpty()) {
                Gdx.app.postRunnable(() -> reportInvalidCode(callback));
            } else {
                // The raw code is only prefixed, with no exchange here; code "x+y" becomes
                // "websignin.x+y".
                var idToken = String.format("websignin.%s", code);
                Gdx.app.postRunnable(() -> reportSuccess(callback, idToken));
            }
        }
    }

    private static void reportInvalidState(AuthResultListener callback) {
        callback.onError(new Exception("Invalid state parameter"));
    }

    private static void reportInvalidCode(AuthResultListener callback) {
        callback.onError(new Exception("Invalid code parameter"));
    }

    private static void reportSuccess(AuthResultListener callback, String idToken) {
        callback.onSuccess(idToken);
    }

    /**
     * Runs on the UI thread from the dialog's cancel listener, so the cancel is re-posted to the
     * render thread like the other outcomes.
     */
    private static void reportCancel(AuthResultListener callback, DialogInterface dialog) {
        Gdx.app.postRunnable(callback::onCancel);
    }

    private void showLoginDialog(AuthResultListener callback) {
        // The same state value goes into the URL and into RedirectWebViewClient, which hands it
        // back to handleRedirect for the comparison.
        var state = UUID.randomUUID().toString();
        // With response_mode form_post, the result comes back as a POST to redirect_uri, which is
        // why RedirectWebViewClient only reacts to POST requests.
        var url = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("scope", "name email")
                .appendQueryParameter("state", state)
                .appendQueryParameter("response_mode", "form_post")
                .build()
                .toString();

        var dialog = new Dialog(activity);
        var webView = new WebView(activity);

        webView.setWebViewClient(new RedirectWebViewClient(this, webView, dialog, state, callback));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView);

        var window = dialog.getWindow();
        var params = window.getAttributes();

        params.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the dialog is not blurred; setLayout below
        // then stretches the dialog over the full screen.
        params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;

        window.setAttributes(params);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Android calls the cancel listener for back presses and outside taps but not for
        // dismiss(), so the redirect path, which dismisses, does not also report a cancel.
        dialog.setOnCancelListener((d) -> reportCancel(callback, d));
        dialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void authenticate(AuthResultListener callback) {
        // The Dialog and WebView must be created on the UI thread, while authenticate may be
        // called from the game thread.
        activity.runOnUiThread(() -> showLoginDialog(callback));
    }
}
