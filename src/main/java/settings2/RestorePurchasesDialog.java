/*
 * Runs a purchase restore inside a popup and switches its contents between three views: a spinner
 * while restoring, an error view with a retry button, and a result view listing restored product
 * names. Attaching to a context starts the restore, and the purchase manager's listener then picks
 * the error or result view. Each view clears all children and rebuilds from a background up. The
 * result view closes itself after five seconds, unless the static flag is set and something was
 * restored, in which case the dialog opens a profile page and is removed at once.
 */
package settings2;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.store3.PurchaseManagerBase;
import app.store3.RestoreListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.LoadingSpinner;
import ui.profile3.ProfilePage;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class RestorePurchasesDialog extends BindableGroup implements PopupView {

    /**
     * Static and overwritten by each constructor, so every instance reads the value given to the
     * most recently constructed dialog.
     */
    public static boolean returnOnSuccess;

    /**
     * True only while the error or result view is shown; isDismissable returns it, so the spinner
     * view reports itself as not dismissable.
     */
    private boolean showingResult = false;

    public RestorePurchasesDialog(boolean returnOnSuccess) {
        RestorePurchasesDialog.returnOnSuccess = returnOnSuccess;
        setSize(940, 580);
        // A centre origin makes the scale-up in close grow from the middle of the 940 by 580 box.
        setOrigin(Align.center);
    }

    private void restorePurchases() {
        PurchaseManagerBase purchaseManager = GameApp.getPurchaseManager();

        // If the manager is not ready, no request is made and the error view appears directly; its
        // retry button re-enters here.
        if (!purchaseManager.isReady()) {
            showRestoreError();
            return;
        }

        // The spinner is put up before the request, so a listener callback that replaces it is
        // never overwritten by it.
        showRestoring();

        purchaseManager.restorePurchases(new RestoreListener() {
            @Override
            public void onRestore(Transaction[] transactions) {
                showRestoredResult(transactions);
            }

            @Override
            public void onError(Throwable throwable) {
                showRestoreError();
            }
        });

    }

    private void showRestoreError() {
        showingResult = true;
        clearChildren();

        PopupBackground background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Image errorIcon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        // With height 580, the icon is centred at y = 390, 100 above the middle; the label hangs
        // 30 below the icon's bottom edge.
        errorIcon.setPosition(getWidth() / 2f, getHeight() / 2f+100f, Align.center);
        addActor(errorIcon);

        Label errorLabel = new Label(Localization.getText("restore-purchases-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(getWidth() / 2f, errorIcon.getY(Align.bottom) - 30.0F, Align.top);
        addActor(errorLabel);

        Actor retryButton =  new NotificationButton(650, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                restorePurchases();
            }
        };
        // Align.bottom puts the button's bottom edge 80 above the dialog's bottom, centred
        // horizontally.
        retryButton.setPosition(getWidth() / 2f, 80f, Align.bottom);
        addActor(retryButton);

    }

    private void showRestoring() {
        showingResult = false;
        clearChildren();

        PopupBackground background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.9f);
        spinner.setPosition(getWidth() / 2f, getHeight() / 2f+45f, Align.center);
        addActor(spinner);

        Label restoringLabel;
        // For the language code "arb" the ellipsis goes before the localized text; for every other
        // language it goes after.
        if (Localization.getLanguage().equals("arb")) {
            restoringLabel = new Label( "..." + Localization.getText("restoring-purchases"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        } else {
            restoringLabel = new Label(Localization.getText("restoring-purchases") + "...", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }

        // The label spans the full dialog width, so centred text stays centred; its top sits 30
        // below the spinner's bottom edge.
        restoringLabel.setSize(getWidth(), 50f);
        restoringLabel.setAlignment(Align.center);
        restoringLabel.setPosition(getWidth() / 2f, spinner.getY(Align.bottom) - 30.0F, Align.top);
        addActor(restoringLabel);

    }

    private void showRestoredResult(Transaction[] transactions) {

        // With the flag set and at least one transaction, the dialog opens profile page 0 through
        // the view model, which must be a MainMenu, and is removed without animation; an empty
        // array always gets the result view.
        if (returnOnSuccess && transactions.length>0) {
            ((MainMenu) viewModel).openScreen(new ProfilePage(0));
            close(false);
            return;
        }

        showingResult = true;
        clearChildren();

        PopupBackground background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        PurchaseManagerBase purchaseManager = GameApp.getPurchaseManager();

        Array<String> productNames = new Array<>();
        for (Transaction transaction : transactions) {
            String identifier = transaction.getIdentifier();
            // A match with the entitlement id adds a fixed English name. Other identifiers use the
            // trimmed local name of their trial product; a null info or a blank name adds nothing,
            // so the count can be lower than the number of transactions. Duplicates are kept.
            if (purchaseManager.getEntitlementId().equals(identifier))  {
                productNames.add("Remove Advertisements");
            } else {
                Information info = purchaseManager.getTrialProduct(identifier).getInformation();
                if (info != null) {
                    String localName = info.getLocalName();
                    if (localName != null && !localName.trim().isEmpty()) {
                        productNames.add(localName.trim());
                    }
                }
            }
        }

        // Example: names A and B give "2 <found> (A, B)"; no names give "0 <found>" without
        // parentheses.
        StringBuilder labelText = new StringBuilder(productNames.size + " " + Localization.getText("found"));
        if (!productNames.isEmpty()) {
            labelText.append(" (");
            int end = productNames.size - 1;
            for (int i = 0; i < productNames.size; i++) {
                boolean last = (i == end);
                labelText.append(productNames.get(i));
                if (!last) {
                    labelText.append(", ");
                }
            }
            labelText.append(")");
        }

        Image successIcon = new Image(Assets.getRegion("logo/correct-popup-icon", "texture/menu/menu"));
        // The icon sits 75 above the middle. The success label hangs 30 below it, and the wrapped
        // name list, 35 narrower than the dialog and 100 tall, hangs from the label's bottom edge.
        successIcon.setPosition(getWidth() / 2f, getHeight() / 2f+75f, Align.center);
        addActor(successIcon);

        Label successLabel = new Label(Localization.getText("purchases-restored-successfully"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        successLabel.setAlignment(Align.center);
        successLabel.setPosition(getWidth() / 2f, successIcon.getY(Align.bottom) - 30.0F, Align.top);
        addActor(successLabel);

        Label restoredSongsLabel = new Label(labelText, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.greenLabel));
        restoredSongsLabel.setSize(getWidth() - 35f, 100.0F);
        restoredSongsLabel.setAlignment(Align.top);
        restoredSongsLabel.setFontScale(0.8f);
        restoredSongsLabel.setPosition(getWidth() / 2f, successLabel.getY(Align.bottom), Align.top);
        restoredSongsLabel.setWrap(true);
        addActor(restoredSongsLabel);

        // Five seconds after the result appears, the dialog runs the animated close.
        addAction(Actions.sequence(Actions.delay(5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Fades the dialog out, then removes it.
                close(true);
            }
        })));

    }

    @Override
    public boolean isDismissable() {
        return showingResult;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        restorePurchases();
    }

    @Override
    public void close(boolean animated) {
        // Without animation the dialog is removed at once. Otherwise it scales to 1.25 and fades
        // to zero together over 0.0625 seconds, and then it is removed.
        if (!animated) {
            remove();
            return;
        }

        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.25f, 1.25f, 0.0625f),
                        Actions.alpha(0.0f, 0.0625f)
                ), Actions.removeActor()));
    }

}
