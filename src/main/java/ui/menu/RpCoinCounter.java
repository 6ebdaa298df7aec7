/*
 * Shows an RP coin above the center and the player's formatted RP total below it, both built when
 * the context attaches. The RP value is read only at that moment, and nothing here updates it
 * later.
 */
package ui.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.profile2.UserProfile;

import app.ui.binding.BindableGroup;

import app.ui.widget.FitLabel;

import app.util2.NumberUtils;

import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class RpCoinCounter extends BindableGroup {

    @Override
    protected void onContextAttached() {
        UserProfile profile = GameApp.getSessionManager().getProfile();

        Image rpCoin = new Image(Assets.getRegion("rp-coin/rp-coin-small", "texture/menu/menu"));
        rpCoin.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 25.0f, Align.center);
        rpCoin.setOrigin(Align.center);
        rpCoin.setScale(0.9f);
        addActor(rpCoin);

        FitLabel rpText = new FitLabel(NumberUtils.formatNumber(profile.getRp()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        rpText.setSize(getWidth(), 50.0f);
        // The label spans the full width, with its bottom 20 px above the group's bottom edge.
        rpText.setPosition(getWidth() / 2.0f, 20.0f, Align.bottom);
        rpText.setAlignment(Align.center);
        rpText.setFontScale(0.6f);
        addActor(rpText);
    }
}
