/*
 * Shows the profile's coin count on a fixed-size bar with a coin logo and a plus button that opens
 * the store popup. Child actors are built once, when a context is attached. After that, each act
 * call compares the profile's coins with the last shown value and starts a counting animation when
 * they differ.
 */
package ui.coins;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.util2.NumberUtils;
import theme.ColorPalette;
import ui.store2.StoreView;
import assets.Assets;
import app.GameApp;

/**
 * Coins bar.
 */
public class CoinsBar extends BindableGroup {

    private CountingLabel coinsLabel;
    private boolean initialized;
    private int shownCoins;

    /**
     * Constructs empty coins bar
     */
    public CoinsBar() {
        setSize(290f, 100f);
        setOrigin(Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Before the context is attached, coinsLabel is still null, so the comparison below has to
        // wait.
        if (!initialized) return;

        int newCoins = GameApp.getSessionManager().getProfile().getCoins();
        int oldCoins = shownCoins;

        // For example, shown 100 and profile 150 sets shownCoins to 150 at once and animates the
        // label from 100 to 150 over 0.75 seconds, so a later change starts counting from 150.
        if(oldCoins != newCoins) {
            shownCoins = newCoins;
            coinsLabel.animateTo(oldCoins, newCoins, 0.75f);
        }
    }

    @Override
    protected void onContextAttached() {
        // Keeps a second attach from adding another set of images and listeners.
        if (initialized) return;

        initialized = true;

        // Seeding with the current coins means the first act sees no difference, so the label
        // opens on the real value instead of counting up.
        shownCoins = GameApp.getSessionManager().getProfile().getCoins();

        Image bgImage = new Image(Assets.getRegion("store/coins-bar/coins-bar-bg", "texture/menu/menu"));
        bgImage.setWidth(this.getWidth());
        bgImage.setPosition(this.getWidth() - 3f, this.getHeight() / 2f, Align.right);
        addActor(bgImage);

        Image logoImage = new Image(Assets.getRegion("logo/coins/coins", "texture/menu/menu"));
        logoImage.setPosition(bgImage.getX(Align.left) + 45f, bgImage.getY(Align.left), Align.right);
        addActor(logoImage);

        Image buttonImage = new Image(Assets.getRegion("store/coins-bar/plus-store-button", "texture/menu/menu"));
        buttonImage.setPosition(this.getWidth() - 15f, this.getHeight() / 2f - 5f, Align.left);
        addActor(buttonImage);
        addListener(new ScalePressListener(buttonImage) {

            @Override
            protected void onClicked() {
                // viewModel must be a MainMenu here, or the cast throws a ClassCastException.
                stateBinding.play2("audio/misc/button/click-1");
                ((MainMenu) viewModel).showPopup(new StoreView());
            }
        });

        coinsLabel = new CountingLabel(NumberUtils.formatNumber(shownCoins), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
        coinsLabel.setFontScale(0.9f);

        coinsLabel.setSize(bgImage.getWidth() - 35f, bgImage.getHeight());
        coinsLabel.setPosition(bgImage.getX(Align.center) + 4f, bgImage.getY(Align.center) + 5f, Align.center);

        coinsLabel.setAlignment(Align.center);
        coinsLabel.setColor(ColorPalette.goldCoins);
        addActor(coinsLabel);
    }
}
