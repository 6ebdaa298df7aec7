/*
 * Invisible overlay that, once its context attaches, starts buying the given cart through the
 * session manager. It removes itself when the purchase reports back and then passes the success or
 * failure on to the caller's callback.
 */
package ui.session;

import app.callback.VoidCallback;
import app.cart.ShoppingCart;
import app.popup.Focusable;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.ui.binding.BindableGroup;

public class LoginOverlay extends BindableGroup implements PopupView, Focusable {
    private final ShoppingCart cart;
    private final VoidCallback callback;

    public LoginOverlay(ShoppingCart cart, VoidCallback callback) {
        this.cart = cart;
        this.callback = callback;
    }

    /**
     * Neither back nor the backdrop can close the overlay while the purchase is pending.
     */
    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        ProfileSessionManager session = styleBinding.getPrefs();
        session.buyCart(cart, new VoidCallback() {
            @Override
            public void onFailure(Throwable error) {
                // The overlay is removed before the caller is notified, so the caller's reaction
                // happens with it already gone.
                close(false);
                callback.onFailure(error);
            }

            @Override
            public void onSuccess() {
                close(false);
                callback.onSuccess();
            }
        });
    }

    @Override
    public void close(boolean animated) {
        this.remove();
    }

    @Override
    public void onFocus() {
    }

    @Override
    public float getFocusAlpha() {
        // With a zero alpha, focusing the overlay draws nothing.
        return 0.0F;
    }
}
