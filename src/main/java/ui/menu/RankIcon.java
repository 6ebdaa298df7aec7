/*
 * Shows the player's league badge, computed once when the context attaches from RP, games played
 * and the estimation flag. The league number picks the region name; for example, league 3 uses
 * "ranks/r3". The badge is drawn centered at 70% scale.
 */
package ui.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;

import app.game.LeagueCalculator;

import app.profile2.UserProfile;

import app.ui.binding.BindableGroup;
import assets.Assets;
import app.GameApp;

public class RankIcon extends BindableGroup {

    @Override
    protected void onContextAttached() {
        UserProfile profile = GameApp.getSessionManager().getProfile();
        int league = LeagueCalculator.getLeague(profile.getRp(), profile.getObveTec().getGamesPlayed(), GameBase.isEstimation());

        Image rank = new Image(Assets.getRegion("ranks/r" + league, "texture/menu/menu"));
        rank.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        rank.setOrigin(Align.center);
        rank.setScale(0.7f);
        addActor(rank);
    }
}
