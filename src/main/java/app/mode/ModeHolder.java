package app.mode;

/**
 * A widget that lets the player pick a game mode.
 */
public interface ModeHolder {

    /**
     * The selected mode.
     */
    int getMode();
}
