/*
 * Adds an "Authorization: Bearer <token>" header to each outgoing request while the token store
 * holds a token; otherwise the request is left unchanged.
 */
package app.auth;

import app.net.modifiers.RequestModifier;

import com.badlogic.gdx.Net;

import net.jalvovia.HttpRequest;

public class AuthInterceptor implements RequestModifier {

    private final TokenStore tokenStore;

    public AuthInterceptor(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public void apply(Net.HttpRequest request, HttpRequest call) {
        if(tokenStore.hasToken())
            request.setHeader("Authorization", String.format("Bearer %s", tokenStore.getToken()));
    }
}
