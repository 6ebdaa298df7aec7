/*
 * Turns a shopping cart into a JSON string holding the cart's total price and one CartItem per
 * entry, added in the order the cart returns them.
 */
package com.melbeno.pocket.menu.store.cart.payload;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import app.cart.ShoppingCart;

public final class CartPayloadBuilder {

    public static String build(ShoppingCart cart) {
        Json json = new Json(JsonWriter.OutputType.json);
        // No class-name fields are written, and turning prototypes off writes every field even
        // when it holds its default value, such as a zero quantity.
        json.setTypeName(null);
        json.setUsePrototypes(false);
        CartPayload payload = new CartPayload();
        payload.price = cart.getTotalPrice();
        for (app.cart.CartItem entry : cart.getItems()) {
            payload.items.add(new CartItem(entry));
        }
        return json.toJson(payload);
    }
}
