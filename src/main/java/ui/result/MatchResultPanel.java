/*
 * Result panel that stacks two ScoreBarsGroups in a centered table, one for players 0 and 1 and
 * one for players 2 and 3. Team colors depend on the seat index of players[0]. The first group
 * always shows the win image; the second shows it only on a tied score.
 */
package ui.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import game.session.PlayerSeat;

import app.ui.binding.BindableTable;
import app.ui.result.RoundScorePanel;
import schedule.ui.Palette;

public class MatchResultPanel extends RoundScorePanel {

    public MatchResultPanel(float size) {
        super(size);
    }

    @Override
    protected void onContextAttached() {
        final BindableTable layout = new BindableTable();
        layout.align(Align.center);

        layout.setSize(getWidth(), getHeight());
        layout.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(layout);

        // Each team's score is the higher of its two players' scores.
        final int ourScore = Math.max(players[0].getScore(), players[1].getScore());
        final int theirScore = Math.max(players[2].getScore(), players[3].getScore());

        // Seat index 0 or 2 makes the first pair team one, giving it TEAM_ONE_COLOR; otherwise the
        // colors swap.
        final boolean our = players[0].getIndex() == 0 || players[0].getIndex() == 2;

        // multiplayer is passed as the reversed flag, so in multiplayer the call images stay
        // centered and no rank number is shown.
        layout.add(new ScoreBarsGroup(getWidth(), multiplayer,
                new PlayerSeat[] {players[0], players[1]},
                true, our ? Palette.TEAM_ONE_COLOR : Palette.TEAM_TWO_COLOR)).row();

        layout.add(new ScoreBarsGroup(getWidth(), multiplayer,
            new PlayerSeat[] {players[2], players[3]},
            ourScore == theirScore, our ? Palette.TEAM_TWO_COLOR : Palette.TEAM_ONE_COLOR)).row();
    }
}
