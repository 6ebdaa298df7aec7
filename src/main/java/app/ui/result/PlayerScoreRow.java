/*
 * Draws one player's line on a result screen. The constructor only fixes the size and stores the
 * seat, score flag and colour; the child actors are built when the binding context attaches. The
 * row lays out an avatar, an optional rank badge, the username and an optional score, and in a
 * ranked online game it opens a profile comparison dialog when clicked.
 */
package app.ui.result;

import app.game.UserProfile;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import avatar.PreviewAvatar;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import game.screen.BaseGameScreen;
import game.session.GameSession;
import game.session.PlayerSeat;
import profile.compare.ProfileCompareDialog;
import theme.ColorPalette;
import assets.Assets;

public class PlayerScoreRow extends BindableGroup {
    private final boolean showResult;
    private final PlayerSeat player;
    private final Color color;

    public PlayerScoreRow(final float width, final float height, final boolean showResult, final PlayerSeat player, final Color color) {
        this.showResult = showResult;
        this.player = player;
        this.color = color;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        UserProfile user = player.getSeatState();

        // The avatar is as tall as the row and sits on its left edge, so the later widgets are
        // placed relative to its right edge.
        Actor avatar = new PreviewAvatar(getHeight(), user.getAvatar(), user.getTier());
        avatar.setPosition(0, getHeight() / 2, Align.left);
        addActor(avatar);

        GameSession session = ((BaseGameScreen) viewModel).getSession();
        // The badge appears only when the seat is not ready, the level is positive and the session
        // is online.
        boolean showRank = !player.isReady() && user.getLevel() > 0 && !session.isOffline();
        float margin = 2.5f;

        if(showRank) {
            Image rank = new Image(Assets.M("ranks/" + user.getLevel(), "texture/misc/misc"));
            rank.setSize(rank.getWidth() * 0.4F, rank.getHeight() * 0.4F);
            // Scaled to 40 percent, the badge overlaps the avatar by 2 pixels and sits 2.5 below
            // the centre line.
            rank.setPosition(avatar.getX(Align.right) - 2, getHeight() / 2 - margin, Align.left);
            addActor(rank);
        }

        // With a badge, the username moves 35 right of the avatar and gets narrower: a 400 wide
        // row gives 400 * 0.52 - 20 = 188 instead of 216.
        float usernameX = showRank ? 35 : margin;
        float widthPercent = showRank ? 0.52f : 0.59f;
        Label username = new FitLabel(user.getUsername() != null ? user.getUsername() : "",
                new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel), 0.66f);
        username.setSize(getWidth() * widthPercent - 20, getHeight());
        username.setPosition(avatar.getX(Align.right) + usernameX, getHeight() / 2 + 0, Align.left);
        addActor(username);

        if(showResult) {
            Label score = new FitLabel(NumberUtils.formatNumber(player.getScore()),
                    new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), color));
            score.setAlignment(Align.center);
            score.setSize(getWidth() * 0.2f, getHeight());
            // The score takes a fifth of the row width, and its right edge sits 10 pixels inside
            // the row.
            score.setPosition(getWidth() - 10, getHeight() / 2 + 0, Align.right);
            score.setFontScale(0.8f);
            addActor(score);
        }

        int id = user.getId();
        // Only a positive id in an online, non-friendly session gets a listener, and then only
        // button 0 opens the dialog.
        if(id > 0 && !session.isOffline() && !session.isFriendly()) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(event.getButton() != 0) return;

                    ((BaseGameScreen) viewModel).addStageActor(new ProfileCompareDialog(id));
                }
            });
        }
    }
}
