package app.room.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import app.room.RoomInfo;
import app.room.RoomPlayer;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.seats.SeatActor;

/**
 * The four seats of a room, one SeatActor row per seat in seat order. Each row carries its team's
 * colour: seats 0 and 2 play as team 1, seats 1 and 3 as team 2.
 */
public class JoinGamePlayersPanel extends BindableGroup {
    private final RoomInfo roomInfo;

    public JoinGamePlayersPanel(float width, float height, RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        RoomPlayer[] players = roomInfo.getPlayers();

        BindableTable table = new BindableTable();
        table.setSize(getWidth(), getHeight());
        table.align(Align.center);
        addActor(table);

        // Four rows share the height, with 15 between them.
        float rowHeight = (getHeight() - 15f * (players.length - 1)) / players.length;
        for (int i = 0; i < players.length; i++) {
            Color tint = GameBase.resolve("team-color", Color.class, i % 2 == 0 ? 1 : 2);
            SeatActor row = new SeatActor(getWidth() - 40f, rowHeight, players[i], tint);
            table.add(row).size(row.getWidth(), row.getHeight()).padBottom(i < players.length - 1 ? 15f : 0f).row();
        }
    }
}
