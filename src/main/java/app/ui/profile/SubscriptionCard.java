/*
 * Displays a banner for the player's subscription tier, fitted inside the card. A primary click
 * plays a sound and opens a subscription screen: the app.subscription screen when the tier is
 * 'none', and the app.subscription2 screen for any other tier.
 */
package app.ui.profile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.binding.BindableGroup;
import app.profile2.UserProfile;
import app.menu2.MainMenu;
import app.GameApp;

public class SubscriptionCard extends BindableGroup {
    public SubscriptionCard(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Retrieve user profile.
        UserProfile profile = GameApp.getSessionManager().getProfile();

        // A null tier falls back to 'none'. This value both names the banner sprite and chooses
        // which screen opens on click.
        String tier = profile.getTier() != null ? profile.getTier() : "none";

        // Subscription logo.
        Actor subscriptionBanner = new Image(context.loadSpriteDrawable("profile/subscription/" + tier, "texture/menu/menu"));
        // Scaling.contain fits the banner inside the card while keeping its aspect ratio. A 400 by
        // 100 sprite in a 300 by 60 card scales by min(0.75, 0.6) to 240 by 60.
        Vector2 scale = Scaling.contain.apply(subscriptionBanner.getWidth(), subscriptionBanner.getHeight(), getWidth(), getHeight());
        subscriptionBanner.setSize(scale.x, scale.y);
        // Anchored to the card's left edge and centered vertically.
        subscriptionBanner.setPosition(0f, getHeight() / 2f, Align.left);
        addActor(subscriptionBanner);

        String tierCopy = tier;

        // Open a subscription screen on click.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) return;

                // Play button click sound.
                stateBinding.play2("audio/misc/button/click-1");

                // Open one of the two subscription screens, based on the currently active tier.
                if (tierCopy == null || tierCopy.equals("none"))
                    ((MainMenu) viewModel).openScreen(new app.subscription.SubscriptionScreen());
                else
                    ((MainMenu) viewModel).openScreen(new app.subscription2.SubscriptionScreen());
            }
        });
    }
}
