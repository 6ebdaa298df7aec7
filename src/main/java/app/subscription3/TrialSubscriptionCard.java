/*
 * Builds the purchase button under the subscription cards, with text that depends on the current
 * product. It shows a start-trial or subscribe-now heading, a price line and an auto-renew notice.
 * setProduct rebuilds those labels. Pressing the button opens a PurchaseDialog through the
 * MainMenu view model, and a successful purchase plays a sound and opens the profile page.
 */
package app.subscription3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.callback.VoidCallback;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.store3.ProductInfo;
import app.text.Localization;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.profile3.ProfilePage;
import ui.store2.PurchaseDialog;
import assets.Assets;

public class TrialSubscriptionCard extends SkinnedButton {
    /**
     * Null until setProduct is called. While it is null, the button shows no labels and ignores
     * presses.
     */
    private ProductInfo product;

    public TrialSubscriptionCard(float width, float height) {
        super(width, height, 19);
    }

    private void buildTrialText() {
        // clear() drops every child, action and listener, so the parent's attach step is run again
        // before the new labels are placed.
        clear();
        super.onContextAttached();

        if (product == null)
            return;

        boolean arb = Localization.getLanguage().equals("arb");
        String generatedLabelText;

        boolean monthly = product.getIdentifier().contains("monthly");
        int trialDays = product.getTrialDays();
        // A trial length above zero selects the trial wording and the "then ... paid" price line.
        // Zero or less uses "subscribe now".
        boolean isTrial = trialDays > 0;

        String startText;

        if (isTrial) {
            startText = Localization.getText("subscription-start-trial", trialDays);
        } else {
            startText = Localization.getText("subscribe-now").toUpperCase();
        }

        FitLabel startLabel = new FitLabel(startText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE));
        startLabel.setSize(getWidth() - 100f, 100f);
        // The heading sits 15 below the top, the price line hangs from 66% of the height and the
        // notice sits 5 above the bottom.
        startLabel.setPosition(getWidth() / 2f, getHeight() - 15f, Align.top);
        startLabel.setTouchable(Touchable.disabled);
        startLabel.setAlignment(Align.center);
        startLabel.setFontScale(.7f);

        addActor(startLabel);

        if (isTrial) {
            generatedLabelText = Localization.getText("then-subscription-paid-" + (monthly ? "monthly" : "yearly"), product.getLocalizedPrice());
        } else {
            // Without a trial, Arabic puts the paid text before the price, and every other
            // language puts the price first.
            if (arb) {
                generatedLabelText = String.format("%s %s", Localization.getText("subscription-paid-" + (monthly ? "monthly" : "yearly")).toLowerCase(), product.getLocalizedPrice());
            } else {
                generatedLabelText = String.format("%s %s", product.getLocalizedPrice(), Localization.getText("subscription-paid-" + (monthly ? "monthly" : "yearly")).toLowerCase());
            }
        }

        FitLabel generatedLabel = new FitLabel(generatedLabelText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        generatedLabel.setSize(getWidth() - 100f, 100f);
        generatedLabel.setPosition(getWidth() / 2f, getHeight() * .66f, Align.top);
        generatedLabel.setTouchable(Touchable.disabled);
        generatedLabel.setAlignment(Align.center);
        generatedLabel.setFontScale(.425f);

        addActor(generatedLabel);

        String autoRenewText = String.format("(%s)", Localization.getText("subscription-auto-renew-notice"));
        FitLabel autoRenewLabel = new FitLabel(autoRenewText, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-1-arb"), Color.LIGHT_GRAY));
        autoRenewLabel.setSize(getWidth() - 100f, 100f);
        autoRenewLabel.setPosition(getWidth() / 2f, 5f, Align.bottom);
        autoRenewLabel.setTouchable(Touchable.disabled);
        autoRenewLabel.setAlignment(Align.center);
        autoRenewLabel.setFontScale(.6f);

        addActor(autoRenewLabel);
    }

    @Override
    protected void onPressed() {
        // Presses do nothing until a product is set. viewModel is cast to MainMenu, so the button
        // expects to live inside that menu.
        if (product == null)
            return;

        ((MainMenu) viewModel).showPopup(new PurchaseDialog(product, new VoidCallback() {
            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess() {
                // On success the button plays an alert sound, then switches to the profile page.
                stateBinding.play2("audio/misc/alert-3");
                ((MainMenu) viewModel).openScreen(new ProfilePage(0));
            }
        }));
    }

    public void setProduct(ProductInfo product) {
        // Every call rebuilds the labels, including when the same product is set again.
        this.product = product;
        buildTrialText();
    }
}
