/*
 * Base popup for buying one store item. purchase swaps the buy button for a spinner, puts the item
 * into a fresh one-item cart, asks the profile manager to buy that cart and reports back through
 * the caller's callback. While a purchase is in flight the popup cannot be dismissed, and backdrop
 * taps never close it. Subclasses supply createContent and the buy button, and callers set a
 * PurchaseListener for the buy and open-collection actions.
 */
package ui.shop3;

import app.callback.VoidCallback;
import app.cart.ShoppingCart;
import app.popup.PopupView;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.widget.LoadingSpinner;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import store.StoreItem;

public abstract class PurchaseScreen extends BindableGroup implements PopupView {

    protected final StoreItem item;
    protected final String itemType;
    protected ContextGroup buyButton;
    /**
     * True from the buyCart request until either callback runs; isDismissable reads it.
     */
    protected boolean purchasing;
    protected PurchaseListener listener;

    public PurchaseScreen(String itemType, StoreItem item) {
        this.itemType = itemType;
        this.item = item;
    }

    @Override
    public boolean isDismissable() {
        return !purchasing;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    public void purchase(VoidCallback callback) {
        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        spinner.setPosition(buyButton.getX(Align.center), buyButton.getY(Align.center), Align.center);
        addActor(spinner);
        // The subclass must have set buyButton before purchase; the spinner takes its centre
        // position.
        buyButton.remove();

        // A new cart holds only this item, apart from any shared cart the store cards add to.
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(itemType, item.code(), 1, 1);

        purchasing = true;
        styleBinding.getPrefs().buyCart(cart, new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                // The flag is cleared before forwarding, so the caller's callback sees a
                // dismissable popup on both failure and success.
                purchasing = false;
                callback.onFailure(e);
            }

            @Override
            public void onSuccess() {
                purchasing = false;
                callback.onSuccess();
            }
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    // Removes the popup, either at once or after a short scale-and-fade animation.
    @Override
    public void close(boolean animated) {
        // Assets named by createContent are unloaded on both the immediate and the animated path.
        dataBinding.unloadAssets(createContent(), null);

        if (!animated) {
            remove();
            return;
        }

        // Over 0.035 s the popup grows to 1.1x while fading to zero alpha, then removes itself.
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
    }

    protected abstract StringBundle createContent();

    public interface PurchaseListener {
        void onBuy();

        void onOpenCollection();
    }
}
