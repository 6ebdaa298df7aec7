/*
 * Handles the reply to the cart purchase posted by ProfileSessionManager.buyCart. On success it
 * reloads the profile and hands the outcome to CartBuyCompleteListener, which finishes the
 * purchase. On failure it passes an exception to the caller's callback.
 */
package app.profile2;

import app.cart.ShoppingCart;
import app.callback.VoidCallback;
import app.http.JsonResponseHandler;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pocket.profile.exception.ReasonedException;

class CartBuyCallback extends JsonResponseHandler {
    final ProfileSessionManager manager;
    final VoidCallback callback;
    final ShoppingCart cart;

    CartBuyCallback(ProfileSessionManager manager, VoidCallback callback, ShoppingCart cart) {
        this.manager = manager;
        this.callback = callback;
        this.cart = cart;
    }

    @Override
    public void onSuccess(JsonValue json) {
        this.manager.refreshProfile(new CartBuyCompleteListener(this));
    }

    @Override
    public void onError(Throwable t) {
        this.callback.onFailure(t);
    }

    @Override
    public void onFailure(int code, JsonValue json) {
        // A 400 whose body has a reason becomes a ReasonedException with that text. Any other
        // code, for example 500, becomes a plain exception that names the code.
        Exception error = code == 400 && json != null && json.has("reason") ? new ReasonedException(json.getString("reason")) : new Exception("Remote response " + code);
        this.callback.onFailure(error);
    }
}
