/*
 * Buy button for the cart. It shows the price, or two price tiles when a discount tier applies,
 * shows a spinner while a purchase is running, and starts the purchase when pressed. A press
 * checks that the cart has items and that the profile's coins cover getTotalPrice, sets buying,
 * rebuilds, and shows a LoginOverlay. The overlay's callback clears buying, rebuilds, and then
 * shows a failure popup or a success toast. The cart arrives only through onCartChanged, so it
 * must be set before the first rebuild or press.
 */
package store.cart;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.callback.VoidCallback;
import app.cart.CartListener;
import app.cart.ShoppingCart;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.popup.NoCoinsPopup;
import app.popup.UpdateDialog;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.prompt.MessageDialog;
import ui.session.LoginOverlay;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.util2.NumberUtils;
import dialog.PurchaseSuccessDialog;
import store.DiscountRule;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class PurchasePanel extends SkinnedButton implements CartListener {

    private ShoppingCart store;

    /**
     * While true, rebuild shows only the spinner.
     */
    private boolean buying;

    public PurchasePanel(float width, float height) {
        super(width, height, 17);
    }

    private ContextGroup createTile(int price, boolean discount) {
        ContextGroup tile = new ContextGroup();
        tile.setSize(getWidth(), getHeight() / 2f);
        tile.setTouchable(Touchable.disabled);
        tile.setOrigin(Align.center);
        addActor(tile);

        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setSize(tile.getWidth(), tile.getHeight());
        // Shifted 10 left of the tile's centre; rebuild shifts the tiles themselves by the same
        // amount.
        table.setPosition(tile.getWidth() / 2f - 10.0f, tile.getHeight() / 2f, Align.center);
        table.setTouchable(Touchable.disabled);
        tile.addActor(table);

        Actor placeholder = new Image(Assets.findTexture("logo/coins/coins", "texture/menu/menu"));
        table.add(placeholder).size(placeholder.getWidth() * 1.1f, placeholder.getHeight() * 1.1f);

        Label.LabelStyle style = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins);
        FitLabel label = new FitLabel(NumberUtils.formatNumber(price), style);
        // Widened to match the 1.5 font scale, but capped at 250 below the tile width.
        label.setWidth(Math.min(label.getWidth() * 1.5f, tile.getWidth() - 250.0f));
        label.setFontScale(1.5f);
        table.add(label).width(label.getWidth()).padBottom(10.0f);
        label.fitText();

        // A 10-unit red bar, 150 narrower than the tile and 2 below its middle, drawn over the
        // price row.
        if (discount) {
            placeholder = new Image(Assets.loadTexture("texture/pixel"));
            placeholder.setSize(tile.getWidth() - 150.0f, 10.0f);
            placeholder.setColor(ColorPalette.redLabel);
            placeholder.getColor().a = 0.85f;
            placeholder.setPosition(tile.getWidth() / 2f, tile.getHeight() / 2f - 2.0f, Align.center);
            tile.addActor(placeholder);
        }

        return tile;
    }

    private void rebuild() {
        setScale(1.0f);
        clearChildren();
        // Removing all children and listeners also removes whatever SkinnedButton added, which is
        // why its attach setup is run again next.
        clearListeners();

        // rebuild this context
        super.onContextAttached();

        if (buying) {
            Actor spinner = new LoadingSpinner();
            spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            spinner.setScale(1.3f);
            addActor(spinner);
            return;
        }

        // figure out the price and discount
        int total = store.computeTotal(false);
        int price = store.getTotalPrice();
        DiscountRule tier = store.getDiscountTier();

        // Two tiles appear only when the two totals differ and a tier exists: getTotalPrice on top
        // at 0.9 scale, and computeTotal(false) below, faded and struck through. Otherwise a "buy"
        // label sits above a single price tile.
        if (total != price && tier != null) {
            Actor tile = createTile(price, false);
            tile.setPosition(getWidth() / 2f - 10.0f, getHeight() / 2f + 60.0f, Align.center);
            tile.setScale(0.9f);
            addActor(tile);

            tile = createTile(total, true);
            tile.setPosition(getWidth() / 2f - 10.0f, getHeight() / 2f - 60.0f, Align.center);
            tile.getColor().a = 0.75f;
            addActor(tile);
        } else {
            Label.LabelStyle style = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
            FitLabel label = new FitLabel(Localization.getText("buy"), style);
            label.setSize(getWidth() - 40.0f, 150.0f);
            label.setPosition(getWidth() / 2f, getHeight() / 2f + 80.0f, Align.center);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            label.setFontScale(1.1f);
            addActor(label);

            Actor tile = createTile(price, false);
            tile.setPosition(getWidth() / 2f - 10.0f, getHeight() / 2f - 60.0f, Align.center);
            addActor(tile);
        }
    }

    public void refresh() {
        rebuild();
    }

    @Override
    protected void onContextAttached() {
        rebuild();
    }

    @Override
    protected void onPressed() {
        // cannot submit an empty cart, dummy!
        if (store.isEmpty()) return;

        // do we have enough coins?
        UserProfile profile = GameApp.getSessionManager().getProfile();
        // Only a strictly higher price blocks the purchase, so a price of 1200 with exactly 1200
        // coins goes ahead.
        if (store.getTotalPrice() > profile.getCoins()) {
            MainMenu context = (MainMenu) viewModel;
            context.showPopup(new NoCoinsPopup(530.0f, "logo/caution", Localization.getText("not-enough-coins")));
            return;
        }

        // we're about to submit
        buying = true;
        // Rebuilding right after setting the flag swaps the price display for the spinner while
        // the request runs.
        rebuild();

        // submit this cart
        LoginOverlay overlay = new LoginOverlay(store, new VoidCallback() {
            @Override
            public void onFailure(Throwable t) {
                // give control back to the player
                buying = false;
                // The flag is cleared and the panel rebuilt before any popup, so prices return
                // whatever the error is.
                rebuild();

                // was this a reasoned exception?
                if (!(t instanceof ReasonedException)) {
                    MainMenu context = (MainMenu) viewModel;
                    context.showPopup(new MessageDialog("logo/wrong-popup-icon", Localization.getText("unknown-error")));
                    return;
                }

                // get the reason code
                String reason = ((ReasonedException) t).getReason();
                // A server "not_enough_coins" shows the same popup as the local check;
                // "assets_update_required" opens an update dialog for "/store"; any other reason
                // falls back to the generic error.
                if ("not_enough_coins".equals(reason)) {
                    MainMenu context = (MainMenu) viewModel;
                    context.showPopup(new NoCoinsPopup(530.0f, "logo/caution", Localization.getText("not-enough-coins")));
                } else if ("assets_update_required".equals(reason)) {
                    MainMenu context = (MainMenu) viewModel;
                    context.showPopup(new UpdateDialog("/store"));
                } else {
                    MainMenu context = (MainMenu) viewModel;
                    context.showPopup(new MessageDialog("logo/wrong-popup-icon", Localization.getText("unknown-error")));
                }
            }

            @Override
            public void onSuccess() {
                // give control back to the player
                buying = false;
                // Rebuilt before the cart is read below, so the panel reflects the cart as it
                // stands after the purchase.
                rebuild();

                // let the player know
                stateBinding.play2("audio/misc/buy");

                int price = store.getTotalPrice();
                DiscountRule tier = store.getDiscountTier();

                // Reverses the discount to get the pre-discount total: a price of 750 with a
                // multiplier of 0.25 gives 750 / 0.75 = 1000 and a 25 percent discount. With no
                // tier both values are 0.
                int total = tier == null ? 0 : MathUtils.floor(price / (1.0f - tier.multiplier()));
                int discount = tier != null ? MathUtils.floor(tier.multiplier() * 100.0f) : 0;

                MainMenu context = (MainMenu) viewModel;
                context.showToast(new PurchaseSuccessDialog(total, discount));
            }
        });

        MainMenu context = (MainMenu) viewModel;
        context.showPopup(overlay);
    }

    @Override
    public void onCartChanged(ShoppingCart store) {
        // Only stores the reference; nothing is redrawn until refresh or attach runs rebuild.
        this.store = store;
    }
}
