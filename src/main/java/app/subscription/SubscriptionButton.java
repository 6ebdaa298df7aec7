/*
 * Shows the current user's tier logo as a 100 by 100 pressable button, but only for premium
 * profiles. For any other profile the group stays empty and takes no clicks. A click plays a sound
 * and opens the premium subscription screen.
 */
package app.subscription;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import assets.Assets;
import app.GameApp;

public class SubscriptionButton extends BindableGroup {

    public SubscriptionButton() {
        setSize(100, 100);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        UserProfile profile = GameApp.getSessionManager().getProfile();

        // Non-premium profiles stop here, before any logo or listener is added.
        if (!profile.isPremium()) return;

        // The image name comes from the tier, e.g. "golden" loads subscription/golden-mini.
        Actor logo = new Image(Assets.M(String.format("subscription/%s-mini", profile.getTier()), "texture/menu/menu"));
        logo.setOrigin(Align.center);
        logo.setTouchable(Touchable.disabled);
        logo.setScale(1.05f);
        logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(logo);

        // The group's current X scale is handed to the listener along with the group itself.
        addListener(new ScalePressListener(this, getScaleX()) {

            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                ((MainMenu) viewModel).openScreen(new app.subscription2.SubscriptionScreen());
            }
        });
    }
}
