/*
 * Lists four seats from the game room as stacked PlayerRows on a popup background.
 */
package app.ui.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

import game3.GameRoom;
import game3.RoundState;

public class RosterPanel extends BindableGroup {

    protected final GameRoom game;

    public RosterPanel(float width, float height, GameRoom game) {
        this.game = game;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor actor = new PopupBackground(getWidth(), getHeight(), .65f, true, 8);
        actor.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(actor);

        BindableTable table = new BindableTable();
        table.align(Align.center);
        table.setSize(getWidth() - 50, (getHeight() - 20));
        table.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(table);

        // Seat count is fixed at 4, so seats 0 to 3 are always requested.
        int count = 4;
        // Rows share the table height minus 50 kept for the 12.5 cell spacing; a 420-high panel
        // gives a 400 table and rows of 87.5.
        float cellH = (table.getHeight() - 50) / count;

        for(int i = 0; i < count; i++){
            RoundState state = game.getSeat(i);

            // Each row spans the full table width.
            table.add(new PlayerRow(table.getWidth(), cellH, state)).space(12.5f).row();
        }
    }
}
