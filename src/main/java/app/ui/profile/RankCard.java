/*
 * Shows the player's league badge and RP total with an icon, plus a 'more' button that plays a
 * click sound and asks the main menu to show an RP info popup. The league comes from the profile's
 * RP, the win count from getObveTec stats and the GameBase estimation flag. The badge and RP row
 * sit in a body group scaled the same way as the experience card, so both halves of the profile
 * screen shrink alike.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.profile2.UserProfile;
import app.profile2.GameStats2;
import app.game.LeagueCalculator;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.popup.PopupView;
import app.util2.NumberUtils;
import app.core.GameBase;
import theme.ColorPalette;
import app.GameApp;

public class RankCard extends BindableGroup {
    public RankCard(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Retrieve user profile.
        UserProfile profile = GameApp.getSessionManager().getProfile();
        GameStats2 stats = profile.getObveTec();
        // The league number is appended to 'ranks/r' to name the badge sprite, so every league
        // value returned needs a matching sprite in the menu atlas.
        int league = LeagueCalculator.getLeague(profile.getRp(), stats.getGameWin(), GameBase.isEstimation());

        // Moves the badge and the RP row 30 units down, which puts the badge 35 units above center
        // and the RP row 70 units below center.
        final float offset = -30f;

        BindableGroup body = new BindableGroup();
        body.setSize(getWidth(), getHeight());
        body.setOrigin(Align.center);
        // Cards shorter than 300 units shrink in proportion, and taller ones stay at scale 1.
        body.setScale(Math.min(getHeight() / 300f, 1f));
        addActor(body);

        // Rank badge.
        Actor rankBadge = new Image(context.loadSpriteDrawable("ranks/r" + league, "texture/menu/menu"));
        rankBadge.setOrigin(Align.center);
        rankBadge.setPosition(getWidth() / 2f, getHeight() / 2f + 65f + offset, Align.center);
        rankBadge.setScale(0.7f);
        body.addActor(rankBadge);

        // RP section.
        ContextTable body2 = new ContextTable();
        body2.align(Align.center);
        body2.setSize(getWidth() - 50f, 80f);
        body2.setPosition(getWidth() / 2f, getHeight() / 2f - 40f + offset, Align.center);
        body.addActor(body2);

        FitLabel rpLabel = new FitLabel(NumberUtils.formatNumber(profile.getRp()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        rpLabel.setFontScale(0.6f);
        body2.add(rpLabel).spaceRight(5f);

        Actor rpIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        body2.add(rpIcon).size(rpIcon.getWidth() * 0.38f, rpIcon.getHeight() * 0.38f).padTop(12.5f);

        // `More` button for info.
        Actor moreButton = new Image(context.loadSprite("profile/more", "texture/menu/menu", true, false));
        moreButton.setOrigin(Align.center);
        // Added to the card rather than the scaled body, so it stays in the top-right corner at
        // its own 0.65 scale whatever the body's scale is.
        moreButton.setPosition(getWidth(), getHeight(), Align.topRight);
        moreButton.setScale(0.65f);
        addActor(moreButton);
        // The listener receives the scale read at this point, which is 0.65 because setScale runs
        // just before.
        moreButton.addListener(new ScalePressListener(moreButton, moreButton.getScaleX()) {
            @Override
            protected void onClicked() {
                // Play the button click sound.
                stateBinding.play2("audio/misc/button/click-1");

                // Show the RP info.
                ((MainMenu) viewModel).showPopup(GameBase.resolve("rp-info-popup", PopupView.class));
            }
        });
    }
}
