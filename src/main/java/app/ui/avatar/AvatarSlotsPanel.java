package app.ui.avatar;

import com.badlogic.gdx.math.Vector2;

import ui.button.BaseWidget;

/**
 * The four seats of a game board. Positions are session seats passed through ShuffleOrder.
 */
public abstract class AvatarSlotsPanel extends BaseWidget {

    public abstract AvatarSlot getSeat(int position);

    /**
     * Where a card played from this seat starts its flight, in the coordinates of the board's
     * parent.
     */
    public abstract Vector2 getHandPosition(int position);

    /**
     * The seat widget at a position; the same one getSeat returns.
     */
    public AvatarSlot getSeatView(int position) {
        return getSeat(position);
    }
}
