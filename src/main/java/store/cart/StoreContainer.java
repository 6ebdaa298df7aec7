/*
 * Base group that holds the cart and hands it on: any child bound through bindChildren that is a
 * CartListener is given the current cart at bind time.
 */
package store.cart;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.cart.CartListener;
import app.cart.ShoppingCart;
import app.ui.binding.BindableGroup;

public class StoreContainer extends BindableGroup implements CartListener {

    protected ShoppingCart store;

    @Override
    protected void bindChildren(Actor actor) {
        super.bindChildren(actor);

        // Children bound before a cart arrives receive null, and later onCartChanged calls are not
        // passed on to children already bound.
        if (actor instanceof CartListener) {
            CartListener listener = (CartListener) actor;
            listener.onCartChanged(store);
        }
    }

    @Override
    public void onCartChanged(ShoppingCart store) {
        this.store = store;
    }
}
