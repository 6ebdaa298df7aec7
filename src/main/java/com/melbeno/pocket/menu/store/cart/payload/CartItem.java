/*
 * Flat copy of one cart entry's type, id and quantity, shaped for JSON serialization in the cart
 * payload.
 */
package com.melbeno.pocket.menu.store.cart.payload;


public class CartItem {
    public String type;
    public String id;
    public int quantity;

    public CartItem(app.cart.CartItem other) {
        type = other.getItemType();
        id = other.getItemId();
        quantity = other.getQuantity();
    }
}
