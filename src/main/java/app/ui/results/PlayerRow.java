/*
 * Builds one results row for a seat: background, avatar, team-coloured name and score. The local
 * player's row uses the logged-in profile's avatar, tier and name and a different background
 * style; other rows use the seat's game data.
 */
package app.ui.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import app.util2.NumberUtils;
import app.ui.widget.FitLabel;

import avatar.PreviewAvatar;

import game3.RoundState;
import game3.TileCodec;

import schedule.ui.Palette;

import theme.ColorPalette;

public class PlayerRow extends BindableGroup {

    private final RoundState match;

    public PlayerRow(float width, float height, RoundState match) {
        this.match = match;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        app.game.UserProfile gamePlayer = match.getPlayer();
        UserProfile user = styleBinding.getPrefs().getProfile();
        // The row counts as local when the seat's player id matches the logged-in profile's id.
        boolean local = user.getId() == gamePlayer.getId();

        PopupBackground bg = new PopupBackground(getWidth(), getHeight(), .2f, true, local ? 5 : 2);
        bg.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(bg);

        PreviewAvatar avatar = new PreviewAvatar(getHeight(),
                local ? user.getAvatar() : gamePlayer.getAvatar(),
                local ? user.getTier() : gamePlayer.getTier());
        avatar.setPosition(0, getHeight()/2f, Align.left);
        addActor(avatar);

        String name = local
                ? user.getUsername()
                : (gamePlayer.getUsername() != null ? gamePlayer.getUsername() : "");

        // Team comes from the seat's start level via TileCodec: a compact team of 0 picks teamA,
        // any other value teamB.
        Color color = TileCodec.compactTeam(match.getStartLevel()) == 0
                ? Palette.teamA : Palette.teamB;

        FitLabel nameLabel = new FitLabel(name, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), color));
        // The name takes the row width less 350 held-back units, so an 800-wide row gives a
        // 450-wide name.
        nameLabel.setSize(getWidth() - 350, getHeight());
        nameLabel.setFontScale(1.2f);
        nameLabel.setPosition(avatar.getX(Align.right) + 2.5f, getHeight()/2f, Align.left);
        addActor(nameLabel);

        FitLabel scoreLabel = new FitLabel(NumberUtils.formatNumber(match.getScore()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setSize(125f, getHeight());
        // The score sits in a 125-wide cell whose right edge is 10 in from the row's right edge.
        scoreLabel.setPosition(getWidth() - 10, getHeight()/2f, Align.right);
        scoreLabel.setFontScale(1.2f);
        addActor(scoreLabel);
    }


}
