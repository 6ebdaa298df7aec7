/*
 * Draws one square seat tile for a room seat and picks its background sprite from the seat's
 * state. Only when the seat reports ready does it add a tinted person figure and make the tile
 * open the occupant's profile on a primary click. All drawing waits for onContextAttached, because
 * sprites are loaded from the context supplied then; the constructor only sets size and origin.
 */
package ui.seats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.room.RoomPlayer;

import app.ui.binding.BindableGroup;

import app.core.GameBase;

import app.menu2.MainMenu;

import app.popup.PopupView;

public class EmptySeatActor extends BindableGroup {
    /**
     * Seat whose empty, bot, ready and player-id values drive every visual choice below.
     */
    private final RoomPlayer seat;
    /**
     * Colour applied only to the person figure, never to the background.
     */
    private final Color tint;

    public EmptySeatActor(float width, RoomPlayer seat, Color tint) {
        this.seat = seat;
        this.tint = tint;
        setSize(width, width);
        setOrigin(Align.center);
    }

    /**
     * Empty is checked before bot, so an empty seat gets the free-seat sprite even if it also
     * reports bot; a seat that is neither gets the generic seat background.
     */
    private String getSeatBackgroundPath() {
        if (seat.isSeatEmpty()) {
            return "multiplayer/table-object/free-seat";
        } else if (seat.isBot()) {
            return "multiplayer/table-object/ai-seat";
        }
        return "multiplayer/join-game-popup/seat-bg";
    }

    /**
     * Children are added here, not in the constructor, because loadSpriteDrawable needs the
     * attached context.
     */
    @Override
    protected void onContextAttached() {
        Actor seatBg = new Image(context.loadSpriteDrawable(getSeatBackgroundPath(), "texture/menu/menu"));
        seatBg.setSize(getWidth(), getHeight());
        // Sized to the whole group and centred on its midpoint, so the background fills the square
        // exactly.
        seatBg.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        seatBg.setOrigin(Align.center);
        addActor(seatBg);

        // A seat that is not ready gets no figure and no click listener, so clicks on it do
        // nothing.
        if (seat.isReady()) {
            Actor person = new Image(context.loadSpriteDrawable("multiplayer/join-game-popup/seat-person", "texture/menu/menu"));
            person.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            person.setOrigin(Align.center);
            person.setScale(1.15f);
            person.setColor(tint);
            addActor(person);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Button 0 is the primary button; any other button is ignored.
                    if (event.getButton() != 0) return;

                    int uid = seat.getPlayerId();
                    // An id below 1 is treated as no player, so no profile popup opens.
                    if (uid >= 1) {
                        ((MainMenu) viewModel).showPopup(GameBase.resolve("profile-popup", PopupView.class, uid));
                    }

                }
            });
        }
    }
}
