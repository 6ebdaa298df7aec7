/*
 * Lists four players as stacked RankCards in a centred table, passing each card the rank that the
 * round result stores for its seat index. The players array and result come from RoundScorePanel.
 */
package app.ui.ranking;

import app.ui.binding.BindableTable;
import app.ui.result.RoundScorePanel;
import game.session.PlayerSeat;

public class RankingPanel extends RoundScorePanel {
    public RankingPanel(float width) {
        super(width);
    }

    @Override
    protected void onContextAttached() {
        BindableTable table = new BindableTable();
        table.align(1);
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        addActor(table);
        // The loop reads players[0] to players[3], so the array needs at least four seats, and
        // rank must have an entry for each seat index.
        for (int i = 0; i < 4; i++) {
            PlayerSeat seat = this.players[i];
            table.add(new RankCard(getWidth(), this.result.rank[seat.getIndex()], seat)).row();
        }
    }
}
