/*
 * Shows a 40 by 40 favourite icon for one game id. The icon is built when the context is attached.
 * Each click plays a sound and calls toggleFavourite, which flips the flag, swaps the icon region,
 * and adds or removes the id through the session manager.
 */
package app.results;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.profile2.ProfileSessionManager;
import app.ui.binding.BindableGroup;
import app.menu.ScalePressListener;
import assets.Assets;
import app.GameApp;

public class FavouriteButton extends BindableGroup {

    private final String gameId;
    private boolean favourite;
    private Image icon;

    public FavouriteButton(String gameId, boolean favourite) {
        this.gameId = gameId;
        this.favourite = favourite;

        setSize(40f, 40f);
        setOrigin(1);
    }

    /**
     * Needs the icon from onContextAttached. Both the drawable and the saved state follow the new
     * flag value.
     */
    private void toggleFavourite() {
        favourite ^= true;

        icon.setDrawable(Assets.getRegion(
                "logo/favourite-" + (favourite ? "enabled" : "disabled"),
                "texture/menu/menu"));

        ProfileSessionManager pm = GameApp.getSessionManager();

        if (favourite) {
            pm.addFavourite(gameId);
        } else {
            pm.removeFavourite(gameId);
        }
    }

    @Override
    protected void onContextAttached() {
        icon = new Image(Assets.getRegion("logo/favourite-" + (favourite ? "enabled" : "disabled"), "texture/menu/menu"));
        // The icon ignores touch, so presses reach the listener on the button group.
        icon.setTouchable(Touchable.disabled);
        icon.setOrigin(1);
        icon.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(icon);

        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                toggleFavourite();
            }
        });
    }
}
