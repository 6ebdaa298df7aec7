/*
 * One entry of the profile navigation row, with its icon found through ProfileNavigation's key for
 * the index. The large variant is bigger, fully opaque and titled, and clicking it only plays the
 * sound. The small variant is dimmed to 0.525 alpha, and clicking it switches the MainMenu to a
 * ProfilePage for its index.
 */
package app.profile3;

import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.profile3.ProfilePage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ProfileNavButton extends BindableGroup {
    private final int profileIndex;
    private final boolean large;

    public ProfileNavButton(int profileIndex, boolean large) {
        this.profileIndex = profileIndex;
        this.large = large;

        // The large button is 20 taller to make room for the title label under the icon.
        setSize(188f, large ? 195f : 175f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        String identifier = ProfileNavigation.getKey(profileIndex);
        // The "profile-" prefix is stripped from the key, so a key "profile-x" loads the drawable
        // "profile/navigation/x".
        Actor image = new Image(Assets.getDrawable(String.format("profile/navigation/%s", identifier.replace("profile-", "")), "texture/menu/menu"));
        image.setPosition(getWidth() / 2, getHeight() / 2 + (large ? 15f : 0), Align.center);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(Align.center);
        image.setScale(large ? 0.9f : 0.6f);
        image.getColor().a = large ? 1 : 0.525f;
        addActor(image);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays only when a state binding is present; navigation below
                // does not depend on it.
                if (ProfileNavButton.this.stateBinding != null) {
                    ProfileNavButton.this.stateBinding.play2("audio/misc/button/click-1");
                }

                // The view model is cast to MainMenu, so this button must live under a MainMenu.
                if (!large)
                    ((MainMenu) viewModel).switchScreen(new ProfilePage(profileIndex), true);
            }
        });

        if (large) {
            FitLabel labelView = new FitLabel(ProfileNavigation.getTitle(profileIndex), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            labelView.setSize(getWidth() - 20f, 30f);
            labelView.setTouchable(Touchable.disabled);
            labelView.setAlignment(Align.center);
            // The title's top edge goes 10 above the image's bottom y multiplied by its scale.
            labelView.setPosition(getWidth() / 2, (image.getY(Align.bottom) * image.getScaleY()) + 10, Align.top);
            labelView.setFontScale(0.9f);
            addActor(labelView);
        }
    }
}
