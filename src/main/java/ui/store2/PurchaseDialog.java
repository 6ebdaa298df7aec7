/*
 * Runs one store purchase inside a popup and replaces its content at each stage. onContextAttached
 * calls startCheckout, which shows a spinner that cannot be dismissed and requests a product URL.
 * If the purchase manager is then ready, queryAndBuy buys in-app; otherwise the dialog opens the
 * returned URL externally and closes. A purchase ends in showSuccess, which marks it purchased,
 * refreshes the profile with the optional callback and closes after five seconds, or in showError,
 * whose retry button restarts startCheckout.
 */
package ui.store2;

import app.popup.PopupBackground;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.InvalidTransactionException;

import app.menu.NotificationButton;

import app.ui.widget.LoadingSpinner;

import app.ui.binding.BindableGroup;

import app.popup.PopupView;

import app.callback.VoidCallback;

import app.callback.ResultCallback;

import app.store3.ProductInfo;

import app.store3.PurchaseListener;

import app.store3.PurchaseManagerBase;

import app.text.Localization;

import app.config.RemoteConfig;

import app.menu2.MainMenu;

import settings2.RestorePurchasesDialog;

import logging.Log2;

import events.EventHub;

import theme.ColorPalette;

public class PurchaseDialog extends BindableGroup implements PopupView {
    /**
     * purchased is set only in showSuccess and makes an animated close fire the dismiss event;
     * dismissable is returned to the popup host by isDismissable.
     */
    private boolean purchased, dismissable;
    private final ProductInfo product;
    /**
     * Null when the one-argument constructor is used; handed unchanged to refreshProfile.
     */
    private final VoidCallback onPurchased;

    public PurchaseDialog(ProductInfo product) {
        this(product, null);
    }

    /**
     * Every stage view calls this first. clearChildren drops the previous stage's actors, and the
     * flag is false only while processing, so a purchase in flight cannot be dismissed.
     */
    private void resetContent(boolean dismissable) {
        this.dismissable = dismissable;
        clearChildren();

        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
    }

    private void showError(String message, boolean showRetry) {
        resetContent(true);
        Actor error = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        error.setPosition(getWidth() / 2f, getHeight() / 2f + 100f, Align.center);
        addActor(error);

        Label text = new Label(message, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        text.setAlignment(Align.center);
        text.setPosition(getWidth() / 2f, error.getY(Align.bottom) - 30f, Align.top);
        addActor(text);

        if (showRetry) {
            // Retry goes back through startCheckout, including the URL request, not just the
            // purchase call.
            Actor tryAgain = new NotificationButton(650f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
                @Override
                protected void onPressed() {
                    startCheckout();
                }
            };
            tryAgain.setPosition(getWidth() / 2f, 80f, Align.bottom);
            addActor(tryAgain);
        }

        // Errors without retry show a contact message in place of the button.
        if (!showRetry) {
            Label contact = new Label(Localization.getText("please-contact-us-at") + "\n" + "support@studio.example",
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            contact.setSize(getWidth() - 100f, 150f);
            contact.setAlignment(Align.center);
            contact.setPosition(getWidth() / 2f, getHeight() / 2f - 150f, Align.center);
            addActor(contact);
        }
    }

    private void showProcessing() {
        resetContent(false);

        Actor loading = new LoadingSpinner();
        loading.setOrigin(Align.center);
        loading.setScale(.9f);
        loading.setPosition(getWidth() / 2f, getHeight() / 2f - 15f, Align.bottom);
        addActor(loading);

        Label processing;

        // Arabic text gets the ellipsis before the phrase; every other language gets it after.
        if (Localization.getLanguage().equals("arb")) {
            processing = new Label("..." + Localization.getText("purchase-processing"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        } else {
            processing = new Label(Localization.getText("purchase-processing") + "...",
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }

        processing.setAlignment(Align.center);
        processing.setPosition(getWidth() / 2f, loading.getY(Align.bottom) - 20f, Align.top);
        addActor(processing);
    }

    private void showSuccess() {
        resetContent(true);
        // Set before the delayed close is queued, so that close fires the dismiss event.
        purchased = true;
        Actor success = new Image(context.loadSpriteDrawable("logo/correct-popup-icon", "texture/menu/menu"));
        success.setPosition(getWidth() / 2f, getHeight() / 2f + 75f, Align.center);
        addActor(success);

        Label successText = new Label(Localization.getText("purchase-successful"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.greenLabel));
        successText.setAlignment(Align.center);
        successText.setPosition(getWidth() / 2f, success.getY(Align.bottom) - 30f, Align.top);
        addActor(successText);

        Label thankYou = new Label(Localization.getText("thank-you-for-your-purchase"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));

        if (Localization.getLanguage().equals("arb")) {
            thankYou.setFontScale(.75f);
        } else {
            thankYou.setFontScale(.85f);
        }

        thankYou.setAlignment(Align.center);
        thankYou.setPosition(getWidth() / 2f, successText.getY(Align.bottom), Align.top);
        addActor(thankYou);
        // Closes with animation after 5 seconds, and because purchased is true, this also fires
        // the dismiss event.
        addAction(Actions.sequence(
                Actions.delay(5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        close(true);
                    }
                })));
    }

    private void queryAndBuy() {
        styleBinding.getNetwork().purchase(product.getIdentifier(), new PurchaseListener() {
            @Override
            public void onCancel() {
                // A cancelled purchase counts as recoverable, so it offers retry.
                showError(Localization.getText("purchase-cancelled"), true);
            }

            @Override
            public void onPurchase(Transaction transaction) {
                showSuccess();
                // Success is shown before the profile refresh finishes; onPurchased is passed to
                // refreshProfile along with it.
                styleBinding.getPrefs().refreshProfile(onPurchased);
            }

            @Override
            public void onError(Throwable t) {
                // An already-owned item closes this dialog at once and opens the restore dialog
                // with the product's trial flag. Payment-library errors offer retry and are
                // logged. InvalidTransactionException offers no retry and is not logged. Any other
                // error offers no retry but is logged.
                if (t instanceof ItemAlreadyOwnedException) {
                    close(true);
                    ((MainMenu) viewModel).showPopup(new RestorePurchasesDialog(product.isTrial()));
                } else if (t instanceof GdxPayException) {
                    showError(Localization.getText("purchase-error"), true);
                    Log2.exception(t);
                } else if (t instanceof InvalidTransactionException) {
                    showError(Localization.getText("purchase-error"), false);
                } else {
                    showError(Localization.getText("purchase-error"), false);
                    Log2.exception(t);
                }
            }
        });
    }

    private void startCheckout() {
        showProcessing();
        PurchaseManagerBase manager = styleBinding.getNetwork();
        // External checkout is allowed only if the remote flag (default true) permits it, the
        // store is not ready, and the app is not running on iOS.
        boolean allowExternal = RemoteConfig.getBoolean3("iap_checkout", true) && !manager.isReady() && !Gdx.app.getType().equals(Application.ApplicationType.iOS);
        styleBinding.getPrefs().requestProductUrl(product.getIdentifier(), allowExternal, new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // without a ready store the returned URL is opened as an external checkout page
                if (styleBinding.getNetwork().isReady()) {
                    // Readiness is read again inside the callback, so a store that became ready
                    // during the request still buys in-app.
                    queryAndBuy();
                } else if (url == null) {
                    // With no ready store and no URL there is nothing to open, so a retryable
                    // error is shown.
                    showError(Localization.getText("purchase-error"), true);
                } else {
                    close(true);
                    Gdx.net.openURI(url);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showError(Localization.getText("purchase-error"), true);
            }
        });
    }

    @Override
    public boolean isDismissable() {
        return dismissable;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // Backdrop taps never close this popup.
        return false;
    }

    @Override
    protected void onContextAttached() {
        startCheckout();
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
        } else {
            // Scales to 1.25 while fading out over 0.0625 seconds, then removes itself.
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.25f, 1.25f, .0625f), Actions.alpha(0f, .0625f)), Actions.removeActor()));
            EventHub events = styleBinding.getPrefs();
            // The event fires only on an animated close after success; close(false) removes the
            // popup without firing it.
            if (purchased) events.fire("success_purchase_product_dismiss");
        }
    }

    public PurchaseDialog(ProductInfo product, VoidCallback onPurchased) {
        this.product = product;
        this.onPurchased = onPurchased;
        // A fixed 940 by 600 size, which every stage's layout is computed from.
        setSize(940f, 600f);
        setOrigin(Align.center);
    }
}
