/*
 * A popup offering coins through the store and, when a rewarded ad can be shown, through an ad.
 * Each time its context attaches, it logs a view event and then lays out the background, icon and
 * title. canWatchAd decides once, at attach time, whether the layout has one button or two. The ad
 * button checks availability again when pressed. A backdrop tap can dismiss the popup, but the
 * popup stack's prepare leaves it open.
 */
package app.popup;

import app.GameApp;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.rewarded.RewardedAdListener;
import app.rewarded.RewardedProvider;
import ads.TimedReward;
import theme.ColorPalette;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import ui.store2.StoreView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class NoCoinsPopup extends BindableGroup implements PopupView {

    private final String title;
    private final String imagePath;

    /**
     * The width is fixed at 900; the caller chooses the height, the icon sprite and the title
     * text.
     */
    public NoCoinsPopup(float height, String imagePath, String title) {
        this.title = title;
        this.imagePath = imagePath;
        setSize(900, height);
        setOrigin(Align.center);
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
    protected void onContextAttached() {

        //отслеживание показа всплывашки

        GameApp.getAnalytics().logEvent("no_coins_view", null);

        // фон

        final Actor bg = new TiledBackground(getWidth(), getHeight(), Align.center);
        bg.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);
        addActor(bg);

        //иконка попапа

        final Actor icon = new Image(context.loadSpriteDrawable(imagePath, "texture/menu/menu"));
        icon.setPosition(getWidth() / 2F, getHeight() - 95, Align.top);
        addActor(icon);

        //заголовок в центре попапа

        FitLabel message = new FitLabel(title, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        message.setWidth(getWidth()-130);
        message.setAlignment(Align.center);
        // The title's top edge sits 35 below the icon's bottom.
        message.setPosition(getWidth()/2, icon.getY(Align.bottom) - 35, Align.top);
        addActor(message);

        // генерация кнопок action под попапом в зависимости от условий

        final boolean watchAdAllowed = canWatchAd();
        // With one button the plane is the full 900 and the indent is 100, so the button is 800
        // wide. With two buttons, each is 900 / 2 - 40 = 410 wide.
        float buttonPlaneWidth = getWidth();
        float indent = 100.0F;

        if ( watchAdAllowed) {
            buttonPlaneWidth /= 2.0F;
            indent = 40.0F;
        }

        final float buttonPlaneX = buttonPlaneWidth - indent;
        // With two buttons, each is pushed 5 outward: the ad button starts at x 45 and the
        // purchase button ends at 855. A lone purchase button spans 50 to 850.
        final float align = watchAdAllowed ? 5F : 0.0F;

        //Кнопка просмотра рекламы

        if (watchAdAllowed) {

            final Actor watchAdButton = new NotificationButton(buttonPlaneX, 138, 6, "watch-ad-mini",  "logo/play", 1.1F) {
                @Override
                protected void onPressed() {
                    // The popup is removed immediately, before the ad is shown.
                    close(false);
                    ProfileSessionManager session = GameApp.getSessionManager();
                    TimedReward reward = session.getRewardedAd();
                    RewardedProvider adProvider = GameApp.getRewardedProvider();
                    // Availability and readiness are checked again because they can change between
                    // attach and press. If either check fails, the press only closes the popup.
                    if ((reward.isAvailable()) && (adProvider.isReady())) {
                        adProvider.show(new RewardedAdListener(session));
                    }
                }
            };
            watchAdButton.setPosition(50.0F - align, 50.0F, Align.bottomLeft);
            addActor(watchAdButton);
        }

        // покупка в магазине

        Actor purchaseButton = new NotificationButton(buttonPlaneX, 138, 6, "buy-coins", "profile/sign-in-register-popup/restore-purchases", 1.1F) {
            @Override
            protected void onPressed() {
                // Starts the animated close, then opens the store through viewModel, which must be
                // a MainMenu or the cast throws.
                close(true);
                ((MainMenu) viewModel).showPopup(new StoreView());
            }
        };
        purchaseButton.setPosition(getWidth() - 50.0F + align, 50.0F, Align.bottomRight);
        addActor(purchaseButton);
    }

    /**
     * Ads are offered only to non-premium profiles that have an available timed reward and a ready
     * provider. A null reward counts as unavailable.
     */
    protected boolean canWatchAd() {

        ProfileSessionManager profileManager = GameApp.getSessionManager();

        if (profileManager.getProfile().isPremium()) {
            return false;
        }

        TimedReward reward = profileManager.getRewardedAd();
        if ((reward == null) || (!reward.isAvailable())) {
            return false;
        }

        RewardedProvider adProvider = GameApp.getRewardedProvider();
        return adProvider.isReady();
    }


    @Override
    public void close(boolean animated) {

        // An unanimated close removes the popup at once. Otherwise a 0.035 second scale-to-1.1 and
        // fade run before removal.
        if (!animated) {
            remove();
            return;
        }


        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.1F, 1.1F, 0.035F),
                Actions.alpha(0.0F, 0.035F)), Actions.removeActor()));
    }
}
