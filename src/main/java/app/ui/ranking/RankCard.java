/*
 * Builds one row of a ranking list for a player seat once a context is attached: a background, a
 * rank marker and the player's score row. Ranks are zero-based. Ranks 0 and 3 show a win or lose
 * avatar image, and ranks 1 and 2 show a "2ND" or "3RD" label. The local player's card gets a
 * different background style, chosen by comparing the seat's id with the profile id.
 */
package app.ui.ranking;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.popup.PopupBackground;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import app.ui.result.PlayerScoreRow;
import app.ui.widget.FitLabel;
import game.session.PlayerSeat;
import theme.ColorPalette;

public class RankCard extends BindableGroup {
    private final int rank;
    private final PlayerSeat result;

    public RankCard(float width, int rank, PlayerSeat result) {
        this.rank = rank;
        this.result = result;
        // The height is fixed at 75. Children are created only in onContextAttached, because
        // building them needs context and styleBinding to load fonts and sprites.
        setSize(width, 75.0f);
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        UserProfile profile = styleBinding.getPrefs().getProfile();
        // the local player's own row gets a different background style
        boolean me = this.result.getSeatState().getId() == profile.getId();
        Actor bg = new PopupBackground(getWidth() - 10.0f, getHeight() - 10.0f, 0.1f, true, me ? 5 : 2);
        // In libGDX Align, 8 means left and 1 means centre, so this puts the background's left
        // edge at x 10 and its vertical centre at mid-height.
        bg.setPosition(10.0f, getHeight() / 2.0f, 8);
        addActor(bg);
        if (this.rank == 0 || this.rank == 3) {
            // The sprite path ends in "win" for rank 0 and "lose" for rank 3, both loaded from the
            // same game atlas.
            Actor avatar = new Image(context.loadSpriteDrawable("avatar/call/" + (this.rank == 0 ? "win" : "lose"), "texture/game/game"));
            avatar.setPosition(5.0f, getHeight() / 2.0f, 1);
            avatar.setOrigin(1);
            avatar.setScale(0.85f);
            addActor(avatar);
        } else {
            String rankStr = "";
            if (this.rank == 1) {
                rankStr = "2ND";
            } else if (this.rank == 2) {
                rankStr = "3RD";
            }
            FitLabel rankLabel = new FitLabel(rankStr, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            rankLabel.setSize(10.0f, getHeight());
            // The label is only 10 wide, and with align 8 it sits at the card's left edge, centred
            // vertically in the gap before the score row.
            rankLabel.setPosition(0.0f, (getHeight() / 2.0f) + 0.0f, 8);
            rankLabel.setAlignment(1);
            rankLabel.setFontScale(0.5f);
            addActor(rankLabel);
        }
        PlayerScoreRow row = new PlayerScoreRow(getWidth() - 10.0f, getHeight() - 5.0f, false, this.result, ColorPalette.whiteLabel);
        row.setPosition(10.0f, (getHeight() / 2.0f) + 0.0f, 8);
        addActor(row);
    }
}
