package app.ui.avatar;

import app.util.shuffle.ShuffleOrder;
import game.session.PlayerSeat;
import ui.button.BaseWidget;

/**
 * A player's place on the game board, at board position `index` (0–3). Taunt, meme and movie
 * popups point their arrow at it and its turn timer reads its player from here. The seat widget of
 * a board (AvatarSlotsPanel) supplies how scores, the winning mark, the mute mark and the
 * highlight look.
 */
public abstract class AvatarSlot extends BaseWidget {
    private final int index;

    protected AvatarSlot(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The player sitting here: board positions are session seats passed through ShuffleOrder, so
     * the seat is found back with indexOfValue. Needs the session (onSessionChanged) to be set.
     */
    public PlayerSeat getPlayerData() {
        return audioPlayer.getPlayer(ShuffleOrder.indexOfValue(index));
    }

    /**
     * The own seat is laid out wider than the others.
     */
    public boolean isWide() {
        return getWidth() > getHeight();
    }

    /**
     * Marks the seat as the one the player is acting on (true) or clears the mark.
     */
    public abstract void setHighlighted(boolean highlighted);

    /**
     * Shows the score moving from `from` to `to` at the end of a round.
     */
    public abstract void updateScore(int from, int to);

    /**
     * Shows the seat's player data again.
     */
    public abstract void refresh();

    /**
     * Marks the seat's side as having made (true) or lost (false) its bid in this round.
     */
    public abstract void setWinning(boolean winning);

    /**
     * Removes what the round left on the seat (the winning mark).
     */
    public abstract void clearRound();

    public abstract void setMuted(boolean muted);
}
