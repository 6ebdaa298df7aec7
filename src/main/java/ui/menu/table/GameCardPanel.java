/*
 * Lays out one room's summary as a single table row: the mode and round badge, then a rank badge
 * for normal rooms or a trophy for championships, the play-time badge, and the details panel. Each
 * slot's width is a fixed share of the content width, and the details panel gets what is left.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.room.RoomInfo;

public class GameCardPanel extends BindableGroup
{
    private final RoomInfo roomInfo;

    public GameCardPanel(float width, float height, RoomInfo roomInfo)
    {
        this.roomInfo = roomInfo;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        BindableTable contents = new BindableTable();
        contents.align(Align.center);
        // The content area is inset by 30 on each side and 15 at the top and bottom.
        contents.setSize(getWidth() - 60, getHeight() - 30);
        contents.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(contents);

        // Each of the two icon slots takes 23.5% of the content width and play time takes 22%,
        // which leaves 31% for details. A 460 by 130 panel gives 400 by 100 of content, two
        // 94-wide icon slots, an 88-wide play-time slot and a 124-wide details slot.
        float iconWidth = contents.getWidth() * 0.235f, iconHeight = contents.getHeight();
        Actor roundBadge = new RoundBadge(iconWidth, iconHeight, roomInfo.getMode(), roomInfo.getRound());
        contents.add(roundBadge);

        // Exactly one of the rank badge and the trophy is added, so the second slot is always
        // filled.
        if(!roomInfo.isChampionship()) {
            Actor rankBadge = new RankBadge(iconWidth, iconHeight, roomInfo.getRank());
            contents.add(rankBadge);
        }

        if(roomInfo.isChampionship()) {
            Actor trophyIcon = new TrophyIcon(iconWidth, iconHeight);
            contents.add(trophyIcon);
        }

        Actor playTimeBadge = new PlayTimeBadge(contents.getWidth() * 0.22f, iconHeight, roomInfo.getTime());
        contents.add(playTimeBadge);

        // The width is subtracted twice because the second slot holds either the rank badge or the
        // trophy, both iconWidth wide.
        Actor gameDetailsPanel = new GameDetailsPanel(contents.getWidth() - (iconWidth * 2) - (contents.getWidth() * 0.22f), iconHeight, roomInfo);
        contents.add(gameDetailsPanel);
    }
}
