/*
 * Management page for a premium subscription. build lays out the page, then loadSubscription
 * refreshes the profile behind a spinner. On success showSubscriptionDetails fills the top bar and
 * the content panel, and on failure showLoadError offers a retry that reruns loadSubscription.
 * Profiles that are not premium are sent to the SubscriptionScreen in app.subscription, both at
 * build time and after each refresh. contentPanel is created once in build and cleared at the
 * start of each filling method.
 */
package app.subscription2;

import app.callback.VoidCallback;
import app.device.SafeArea;
import logging.Log2;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.navigation.TopNavBar;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.subscription.PlanCard;
import app.subscription.SubscriptionActivePanel;
import app.subscription.features.FeaturesPanel;
import billing.Subscription;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import ui.multiplayer.message.MiniButton;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;
import ui.subscription2.SubscriptionFeaturesDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SubscriptionScreen
extends MenuPage {
   /**
    * NavLayout creates this panel in build, and every later method draws into it, so build must
    * run before any of them.
    */
   private BindableGroup contentPanel;

   public SubscriptionScreen() {
      super("subscription-management");
   }

   private void loadSubscription() {
      // Each load clears the panel and hides the top bar, which only showSubscriptionDetails makes
      // visible again.
      this.contentPanel.clearChildren();
      ((TopNavBar)this.findActor("topNavBar")).setVisible(false);
      LoadingSpinner spinner = new LoadingSpinner();
      spinner.setPosition(this.contentPanel.getWidth() / 2.0f, this.contentPanel.getHeight() / 2.0f + 70.0f, 1);
      this.contentPanel.addActor(spinner);
      ProfileSessionManager session = this.styleBinding.getPrefs();
      // Manage mode is set only around the refreshProfile call and is reset as soon as that call
      // returns.
      session.setManageMode(true);
      session.refreshProfile(new VoidCallback(){

         @Override
         public void onFailure(Throwable error) {
            SubscriptionScreen.this.showLoadError();
         }

         @Override
         public void onSuccess() {
            try {
               // Skips building if the page no longer has a parent by the time the refresh
               // succeeds.
               if (!SubscriptionScreen.this.hasParent()) {
                  return;
               }
               SubscriptionScreen.this.showSubscriptionDetails();
            }
            catch (Throwable e) {
               // Any error raised while building the details is logged rather than thrown out of
               // the callback.
               Log2.exception(e);
            }
         }
      });
      session.setManageMode(false);
   }

   private void showSubscriptionDetails() {
      UserProfile profile = this.styleBinding.getPrefs().getProfile();
      // Checked again because the profile was just refreshed; a profile that is not premium opens
      // the other SubscriptionScreen and stops here.
      if (!profile.isPremium()) {
         ((MainMenu)this.viewModel).openScreen(new app.subscription.SubscriptionScreen());
         return;
      }
      // A "silver" tier tints the menu background dark gray, and every other tier gets bronze.
      Color color = "silver".equals(profile.getTier()) ? ColorPalette.darkGray : ColorPalette.bronze;
      ((MainMenu)this.viewModel).getBackground().setTint(color);
      this.contentPanel.clearChildren();
      String tier = profile.getTier();
      Subscription subscription = profile.getSubscription();
      boolean isSurface = tier.equals("silver");
      // For silver the bar takes 65% of the content width, leaving room for a side dialog. For
      // example, with content width 1000 at scale 1 the bar width is 1000·0.65 − 30 = 620; the bar
      // is centred on the panel and then moved left by 500·0.35 = 175.
      float topNavbarWidthRate = isSurface ? 0.65f : 1.0f;
      float safeAreaWidth = SafeArea.hasSafeInset() ? 30.0f : 0.0f;
      TopNavBar topNavBar = (TopNavBar)this.findActor("topNavBar");
      topNavBar.setVisible(true);
      topNavBar.setWidth(this.contentPanel.getWidth() * this.contentPanel.getScaleX() * topNavbarWidthRate - (float)(isSurface ? 30 : 0));
      topNavBar.setX(this.contentPanel.getX(1), 1);
      if (isSurface) {
         topNavBar.moveBy(-(this.contentPanel.getWidth() / 2.0f * this.contentPanel.getScaleX() * (1.0f - topNavbarWidthRate)), 0.0f);
      }
      // The bar is cleared and reattached to the context, its two lists are emptied and its shadow
      // is removed, before the plan card and active panel are added below.
      topNavBar.clear();
      topNavBar.attach(this.context);
      topNavBar.getBottomList().clear();
      topNavBar.getTopList().clear();
      topNavBar.findActor("shadow").remove();
      // The plan card takes 35% of the bar, left-aligned and vertically centred, and is
      // display-only, so touch is disabled.
      PlanCard planCard = new PlanCard(topNavBar.getWidth() * 0.35f, topNavBar.getHeight(), tier);
      planCard.setPosition(0.0f, topNavBar.getHeight() / 2.0f, 8);
      planCard.setTouchable(Touchable.disabled);
      planCard.setSelected(true);
      topNavBar.addActor(planCard);
      SubscriptionActivePanel activePanel = new SubscriptionActivePanel(0.45f * topNavBar.getWidth(), topNavBar.getHeight() - 30.0f, tier, subscription, 16);
      // The panel is right-aligned 20 units from the bar's right edge, and outside the silver
      // layout it also clears the 30-unit safe inset.
      activePanel.setPosition(topNavBar.getWidth() - 20.0f - (isSurface ? 0.0f : safeAreaWidth), topNavBar.getHeight() / 2.0f, 16);
      activePanel.setTouchable(Touchable.disabled);
      topNavBar.addActor(activePanel);
      if (isSurface) {
         FeaturesPanel featuresPanel = new FeaturesPanel((this.contentPanel.getWidth() - 30.0f) * topNavbarWidthRate, this.contentPanel.getHeight(), tier, subscription);
         featuresPanel.setPosition(10.0f, this.contentPanel.getHeight() / 2.0f, 8);
         this.contentPanel.addActor(featuresPanel);
         // This is the height left above the scaled content panel, less the safe inset. Dividing
         // it by scaleY turns it into panel units, so the dialog reaches up past the panel's top.
         float dialogTopHeight = this.getHeight() - safeAreaWidth - this.contentPanel.getHeight() * this.contentPanel.getScaleY();
         SubscriptionFeaturesDialog dialogPanel = new SubscriptionFeaturesDialog((this.contentPanel.getWidth() - 30.0f) * (1.0f - topNavbarWidthRate), this.contentPanel.getHeight() + dialogTopHeight * (1.0f / this.contentPanel.getScaleY()), subscription);
         // The dialog is bottom-right aligned 15 units in from the panel's right edge, beside the
         // 65%-wide features panel on the left.
         dialogPanel.setPosition(this.contentPanel.getWidth() - 15.0f, 0.0f, 20);
         this.contentPanel.addActor(dialogPanel);
      } else {
         // Other tiers get a single features panel, the content width less 30, centred.
         FeaturesPanel featuresPanel = new FeaturesPanel(this.contentPanel.getWidth() - 30.0f, this.contentPanel.getHeight(), tier, subscription);
         featuresPanel.setPosition(this.contentPanel.getWidth() / 2.0f, this.contentPanel.getHeight() / 2.0f, 1);
         this.contentPanel.addActor(featuresPanel);
      }
   }

   private void showLoadError() {
      this.contentPanel.clearChildren();
      // The icon, message and retry button are stacked down the panel's centre at offsets of +160,
      // +75 and +5.
      Image wrongIcon = new Image(this.context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
      wrongIcon.setPosition(this.contentPanel.getWidth() / 2.0f, this.contentPanel.getHeight() / 2.0f + 120.0f + 40.0f, 1);
      wrongIcon.setOrigin(1);
      wrongIcon.setScale(0.75f);
      this.contentPanel.addActor(wrongIcon);
      FitLabel wrongLabel = new FitLabel(Localization.getText("sorry-unknown-error"), new Label.LabelStyle(this.context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
      wrongLabel.setSize(this.contentPanel.getWidth(), 85.0f);
      wrongLabel.setAlignment(1);
      wrongLabel.setFontScale(0.5f);
      wrongLabel.setPosition(this.contentPanel.getWidth() / 2.0f, this.contentPanel.getHeight() / 2.0f + 35.0f + 40.0f, 1);
      this.contentPanel.addActor(wrongLabel);
      MiniButton tryAgain = new MiniButton("multiplayer/mini-refresh", Localization.getText("try-again")){

         @Override
         protected void onButtonClicked() {
            // A retry reruns the whole load, which clears this error view and shows the spinner
            // again.
            SubscriptionScreen.this.loadSubscription();
         }
      };
      tryAgain.setPosition(this.contentPanel.getWidth() / 2.0f, this.contentPanel.getHeight() / 2.0f - 35.0f + 40.0f, 1);
      this.contentPanel.addActor(tryAgain);
   }

   @Override
   protected void build() {
      UserProfile profile = this.styleBinding.getPrefs().getProfile();
      if (!profile.isPremium()) {
         ((MainMenu)this.viewModel).openScreen(new app.subscription.SubscriptionScreen());
         return;
      }
      Color color = "silver".equals(profile.getTier()) ? ColorPalette.darkGray : ColorPalette.bronze;
      ((MainMenu)this.viewModel).getBackground().setTint(color);
      LayoutOptions options = new LayoutOptions();
      // The 215-unit top bar holds the plan card and active panel added later, and no side bar is
      // shown.
      options.topBarHeight = 215.0f;
      options.showSideBar = false;
      options.showRightPanel = true;
      options.helpTarget = this.resolveParentScreen();
      options.maxHeight = 700.0f;
      this.contentPanel = NavLayout.createWithOptions(this, options);
      ((TopNavBar)this.findActor("topNavBar")).setVisible(false);
      this.loadSubscription();
   }

}
