/*
 * Stacks a room's status badges vertically: the chat badge always, a lock badge when the room has
 * a password, and a spectate button when spectating is allowed. Each badge is one third of the
 * panel's height, and the spare height sets the space between rows.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.room.RoomInfo;

public class GameDetailsPanel extends BindableGroup
{
    private final RoomInfo roomInfo;

    public GameDetailsPanel(float width, float height, RoomInfo roomInfo)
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
        contents.setSize(getWidth(), getHeight());
        contents.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(contents);

        // rows counts the badges that will be added: chat, plus one each for a password and for
        // spectating.
        int rows = 1;
        if(roomInfo.hasPassword()) rows++;
        if(roomInfo.isSpectateEnabled()) rows++;

        float badgeWidth = contents.getWidth(), badgeHeight = contents.getHeight() / 3f;
        // The height left after the badges is split into rows + 1 gaps. With a height of 90, each
        // badge is 30; one row gives a gap of 30 and three rows give 0.
        float padding = (contents.getHeight() - (rows * badgeHeight)) / (rows + 1);
        padding = Math.max(padding, 0);

        Actor chatBadge = new ChatStatusBadge(badgeWidth, badgeHeight, roomInfo.isChatEnabled());
        // The gap is used as space below each badge; the spectate button, which always comes last,
        // gets none.
        contents.add(chatBadge).spaceBottom(padding).row();

        if(roomInfo.hasPassword())
        {
            Actor lockBadge = new LockedGameBadge(badgeWidth, badgeHeight);
            contents.add(lockBadge).spaceBottom(padding).row();
        }

        if(roomInfo.isSpectateEnabled())
        {
            // rows is 2 or less only when there is no lock badge, and then the button is 25 taller
            // to fill the freed space.
            Actor spectateButton = new SpectateButton(badgeWidth,
                    badgeHeight + (rows <= 2 ? 25 : 0),
                    roomInfo.getSpectators());
            contents.add(spectateButton).row();
        }
    }
}
