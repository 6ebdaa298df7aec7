/*
 * Callback that receives the cart after it changes.
 */
package app.cart;

public interface CartListener {
    void onCartChanged(ShoppingCart cart);

}
