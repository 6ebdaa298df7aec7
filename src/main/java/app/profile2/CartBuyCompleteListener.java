/*
 * Runs once the profile reload that follows a successful cart purchase has finished, and forwards
 * the result to the caller's callback when there is one. On success it also reports the purchase,
 * checks unlocks for card and background items, empties the cart and fires cart_buy.
 */
package app.profile2;

import app.callback.VoidCallback;

class CartBuyCompleteListener implements VoidCallback {
    final CartBuyCallback cartBuyCallback;

    CartBuyCompleteListener(CartBuyCallback cartBuyCallback) {
        this.cartBuyCallback = cartBuyCallback;
    }

    @Override
    public void onFailure(Throwable t) {
        if (this.cartBuyCallback.callback != null) {
            this.cartBuyCallback.callback.onFailure(t);
        }

    }

    @Override
    public void onSuccess() {
        if (this.cartBuyCallback.callback != null) {
            this.cartBuyCallback.callback.onSuccess();
        }

        this.cartBuyCallback.cart.reportPurchase(this.cartBuyCallback.manager.game);
        if (this.cartBuyCallback.cart.hasItemType("cards")) {
            this.cartBuyCallback.manager.game.getCurrentScreen().checkUnlocks("all_cards_1", "all_cards_2");
        }

        if (this.cartBuyCallback.cart.hasItemType("backgrounds")) {
            this.cartBuyCallback.manager.game.getCurrentScreen().checkUnlocks("all_backgrounds_1", "all_backgrounds_2");
        }

        // The cart is cleared only after the hasItemType checks above, which would otherwise see
        // an empty cart and skip the unlock checks.
        this.cartBuyCallback.cart.clear();
        this.cartBuyCallback.manager.fire("cart_buy");
    }
}
