// Stand-in for com.facebook.login.LoginManager (Facebook SDK login, AAR only). u() and t(...) are the
// obfuscated logOut and logIn, as the code calls them. There is no Facebook SDK here, so a login
// reports "not available" to the registered callback.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later registration replaces the earlier one.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void u() {
        // No session is ever opened, so there is nothing to close.
    }

    public void t(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }
}
