/*
 * Watches each request the sign-in WebView makes. When a POST goes to a URL that begins with the
 * AppleSignIn redirectUri, it dismisses the dialog and passes the request to handleRedirect,
 * together with the state and listener it was given when built.
 */
package auth;

import android.app.Dialog;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.acsbendi.requestinspectorwebview.WebViewRequest;
import com.badlogic.gdx.Gdx;

import app.auth2.AuthCallback;

import webview.InterceptingWebViewClient;

import logging.Log2;

class RedirectWebViewClient extends InterceptingWebViewClient {
    final AppleSignIn signIn;
    final Dialog dialog;
    final String state;
    final AuthCallback.AuthResultListener listener;

    RedirectWebViewClient(AppleSignIn signIn,
                          WebView webView,
                          Dialog dialog,
                          String state,
                          AuthCallback.AuthResultListener listener) {
        super(webView);
        this.signIn = signIn;
        this.dialog = dialog;
        this.state = state;
        this.listener = listener;
    }

    private static void reportError(AuthCallback.AuthResultListener callback, Throwable t) {
        callback.onError(t);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebViewRequest request) {
        // Only requests whose b() equals "POST" are checked, matching the form_post response mode
        // used in the authorize URL.
        if (request.b().equals("POST")) {
            if (request.c().startsWith(signIn.redirectUri)) {
                try {
                    dialog.dismiss();
                    signIn.handleRedirect(request, state, listener);
                } catch (Throwable t) {
                    Log2.exception(t);
                    Gdx.app.postRunnable(() -> reportError(listener, t));
                }
            }
        }

        // The request always continues to the superclass, so the page load itself is not blocked.
        return super.shouldInterceptRequest(view, request);
    }
}
