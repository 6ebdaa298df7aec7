package app.ui.avatar;

import ui.button.BaseWidget;

/**
 * The four seats of a game board. Positions are session seats passed through ShuffleOrder.
 */
public abstract class AvatarSlotsPanel extends BaseWidget {

    public abstract AvatarSlot getSeat(int position);

    /**
     * The seat widget at a position; the same one getSeat returns.
     */
    public AvatarSlot getSeatView(int position) {
        return getSeat(position);
    }
}
