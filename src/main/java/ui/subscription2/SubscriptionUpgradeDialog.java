/*
 * An upgrade button with a title, a divider and a golden badge. On press it either opens the App
 * Store subscription URL or starts an in-app purchase of the golden subscription. A successful
 * purchase plays an alert and opens ProfilePage(0). It needs the menu's viewModel to be a
 * MainMenu.
 */
package ui.subscription2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;

import app.menu.LineDivider;
import app.menu.SkinnedButton;

import app.store3.ProductInfo;
import app.store3.PurchaseManagerBase;

import app.text.Localization;

import app.config.RemoteConfig;

import app.callback.VoidCallback;

import app.menu2.MainMenu;

import ui.store2.PurchaseDialog;

import ui.profile3.ProfilePage;

import logging.Log2;

import billing.Subscription;
import assets.Assets;

public class SubscriptionUpgradeDialog extends SkinnedButton {

  private final Subscription subscription;

  public SubscriptionUpgradeDialog(float width, float height, Subscription subscription) {
    super(width, height, 27);
    this.subscription = subscription;
  }

  @Override
  protected void onContextAttached() {
    super.onContextAttached();

    FitLabel upgradeLabel = new FitLabel(Localization.getText("upgrade-now").toUpperCase(),
        new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE));
    upgradeLabel.setSize(getWidth() - 100, 100);
    // The three children stack around the center: the label at +80, the divider at +20 and the
    // image at −60.
    upgradeLabel.setPosition(getWidth() / 2, getHeight() / 2 + 70 + 10, Align.center);
    upgradeLabel.setTouchable(Touchable.disabled);
    upgradeLabel.setAlignment(Align.center);
    upgradeLabel.setFontScale(0.7f);
    addActor(upgradeLabel);

    Actor divider = new LineDivider(getWidth() - 50);
    divider.setPosition(getWidth() / 2, getHeight() / 2 + 10 + 10, Align.center);
    addActor(divider);

    Actor imageView = new Image(Assets.getRegion("subscription/golden", "texture/menu/menu"));
    imageView.setPosition(getWidth() / 2, getHeight() / 2 - 70 + 10, Align.center);
    imageView.setOrigin(Align.center);
    imageView.setScale(1.25f);
    addActor(imageView);
  }

  @Override
  protected void onPressed() {
    boolean redirectToIos = RemoteConfig.getBoolean3("non_ios_redirect_to_ios_subscription", true);

    // Redirects only when the remote flag is on (default true), the device is not iOS, and the
    // subscription is neither expired nor cancelled with a URL containing the remote keyword
    // (default "apple.com"). Managing an iOS subscription from another platform then goes to that
    // URL and not to a new purchase.
    if (redirectToIos && !Gdx.app.getType().equals(Application.ApplicationType.iOS) && !subscription
        .isExpired() && !subscription.isCancelled() && subscription.getUrl() != null
        && subscription.getUrl().contains(
            RemoteConfig.getString2("ios_subscription_url_keyword", "apple.com"))) {
      Gdx.net.openURI(subscription.getUrl());
      return;
    }

    PurchaseManagerBase store = styleBinding.getNetwork();
    ProductInfo symbol = store.findSubscription("golden", false);
    // Both products are looked up every time, and the trial one is used when the subscription is
    // trial-eligible. If it is eligible but no trial product exists, the symbol is null and the
    // purchase stops, even when a regular product exists.
    ProductInfo trialSymbol = store.findSubscription("golden", true);
    if (subscription.isTrialEligible()) {
      symbol = trialSymbol;
    }
    if (symbol == null) {
      // Nothing is shown to the user; the press only logs the error and returns.
      Log2.errorValue("Unable to find subscription upgrade product!");
      return;
    }

    ((MainMenu) viewModel).showPopup(new PurchaseDialog(symbol, new VoidCallback() {

      @Override
      public void onFailure(Throwable t) {
      }

      @Override
      public void onSuccess() {
        stateBinding.play2("audio/misc/alert-3");
        ((MainMenu) viewModel).openScreen(
            new ProfilePage(0));
      }
    }));
  }
}
