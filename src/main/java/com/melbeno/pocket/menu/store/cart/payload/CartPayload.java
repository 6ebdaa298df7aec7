package com.melbeno.pocket.menu.store.cart.payload;

import com.badlogic.gdx.utils.Array;

/**
 * The body of a cart purchase, written to JSON by CartPayloadBuilder: the cart's total price and
 * one CartItem per entry.
 */
public class CartPayload {
    public int price;
    public Array<CartItem> items = new Array<>();

    public CartPayload() {
    }
}
