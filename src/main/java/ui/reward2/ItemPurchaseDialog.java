/*
 * A popup for buying a quantity of one item: a CountSelector on the left and a QuantityPicker on
 * the right are created and wired together on context attach. Count changes are pushed into the
 * picker, which shows the total price. Confirming closes the popup, then purchase deducts coins,
 * adds the count to the matching profile collection, adds the item to the dialog's cart and passes
 * that cart to the session's buyCart. The starting quantity comes from the coin balance, the unit
 * cost and the type's quantity increment.
 */
package ui.reward2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cart.ShoppingCart;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.CounterMap;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import ui.button.DividerLine;
import ui.button.LogoButton;
import assets.Assets;
import app.GameApp;

public class ItemPurchaseDialog extends BindableGroup implements PopupView {
    private final int unitCost;
    private final String assetName;
    private final String type;
    private QuantityPicker slider;
    private ShoppingCart inventory;

    public ItemPurchaseDialog(String type, String assetName, int cost) {
        this.type = type;
        this.assetName = assetName;
        this.unitCost = cost;
        setSize(600.0f, 450.0f);
        setOrigin(Align.center);
    }

    /**
     * Maps the type to a profile collection; any other type gives null.
     */
    private CounterMap selectCollection() {
        UserProfile profile = GameApp.getSessionManager().getProfile();
        return switch (type) {
            case "movies" -> profile.getMovies();
            case "talsaren" -> profile.getTalsaren();
            case "memes" -> profile.getMemes();
            default -> null;
        };
    }

    private void purchase(int count) {
        ProfileSessionManager session = GameApp.getSessionManager();
        UserProfile profile = session.getProfile();
        CounterMap collection = selectCollection();
        // Checked before the coin change, so an unknown type leaves the profile untouched and
        // onPurchased is not called.
        if (collection == null) return;
        // No balance check happens here; QuantityPicker calls onSelected only when the total fits
        // the balance it was given.
        profile.setCoins(profile.getCoins() - unitCost * count);
        collection.addCount(assetName, count);
        inventory.addItem(type, assetName, count, 99);
        session.buyCart(inventory, null);
        onPurchased();
    }

    protected void onPurchased() {
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    public void close(boolean animated) {
        // Without animation the dialog is removed at once; with it, it grows to 1.1 and fades over
        // 0.035 s before removing itself.
        if (!animated) {
            remove();
            return;
        }
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0.0f, 0.035f)), Actions.removeActor()));
    }

    @Override
    protected void onContextAttached() {
        Actor bg = new PopupBackground(getWidth(), getHeight(), 0.65f);
        bg.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(bg);
        // Movies draw a framed still with a clip overlay. Every other type uses assetName +
        // "/logo" from the talsaren atlas.
        if (type.equals("movies")) {
            Actor frame = new Image(Assets.getTexture(assetName, "texture/movies/movies"));
            frame.setSize(300.0f, 300.0f);
            frame.setOrigin(Align.center);
            frame.setScale(0.33f);
            frame.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 132.0f, Align.center);
            frame.setTouchable(Touchable.disabled);
            addActor(frame);
            Actor clip = new Image(Assets.getTexture("logo/clip", "texture/misc/misc"));
            clip.setOrigin(Align.center);
            clip.setScale(0.33f);
            clip.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 132.0f, Align.center);
            clip.setTouchable(Touchable.disabled);
            addActor(clip);
        } else {
            Actor logo = new Image(Assets.getTexture(assetName + "/logo", "texture/talsaren/talsaren"));
            logo.setOrigin(Align.center);
            logo.setScale(0.90000004f);
            logo.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 132.0f, Align.center);
            logo.setTouchable(Touchable.disabled);
            addActor(logo);
        }
        Actor divider1 = new DividerLine(getWidth() - 60.0f);
        divider1.setPosition(getWidth() / 2.0f, getHeight() - 80.0f - 80.0f, Align.center);
        addActor(divider1);
        Actor divider2 = new DividerLine(getWidth() - 60.0f);
        divider2.setPosition(getWidth() / 2.0f, 65.0f, Align.center);
        addActor(divider2);
        Actor closeButton = new LogoButton() {
            @Override
            protected void onClick() {
                ItemPurchaseDialog.this.close(true);
            }
        };
        closeButton.setScale(0.6f);
        closeButton.setPosition(-8.0f, 7.0f);
        addActor(closeButton);
        UserProfile profile = GameApp.getSessionManager().getProfile();
        // A fresh cart is made on each attach and shared with the selector and with purchase.
        inventory = new ShoppingCart();
        int coins = profile.getCoins();
        int multiple = inventory.getQuantityIncrement(type);
        // The number of units the balance covers: 230 coins at 20 each gives 11.
        int max = MathUtils.floor(coins / (float) unitCost);
        // Same stepping as the selector's minus button: with an increment of 5, 11 gives 10, an
        // exact 10 gives 5, and 0 gives -5, which the clamp raises to 5.
        int i = max - (max % multiple) - multiple;
        if ((max - i) > multiple) i += multiple;
        // The start is kept between one increment and 50, so it can exceed what the player can
        // afford, and the picker then shows the balance in red.
        int min = MathUtils.clamp(i, multiple, 50);
        CountSelector countSelector = new CountSelector(getWidth() - 360.0f, getHeight() - 160.0f - 80.0f, type, min) {
            @Override
            protected void onCountChanged(int count) {
                // slider is assigned further down; in CountSelector this hook runs only from
                // button clicks.
                ItemPurchaseDialog.this.slider.setSelected(count);
            }
        };
        countSelector.setPosition(30.0f, 75.0f, Align.bottomLeft);
        // The selector's buttons read the quantity increment from this cart.
        countSelector.onCartChanged(inventory);
        addActor(countSelector);
        slider = new QuantityPicker(getWidth() - 305.0f, getHeight() - 160.0f - 80.0f, unitCost, coins) {
            @Override
            protected void onSelected(int count) {
                // Closing first only queues removal actions when animated, so the purchase still
                // runs.
                ItemPurchaseDialog.this.close(true);
                ItemPurchaseDialog.this.purchase(count);
            }
        };
        slider.setPosition(countSelector.getWidth() + 35.0f, 75.0f, Align.bottomLeft);
        addActor(slider);
        // setSelected reads the button and counter that QuantityPicker creates in
        // onContextAttached, so they must exist at this point.
        slider.setSelected(min);
    }
}
