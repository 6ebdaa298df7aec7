package ui.common;

import app.screen.StageScreen;

/**
 * Implemented by actors that need the screen they are added to. Screens and bindable groups call
 * handle before the actor joins them.
 */
public interface BoardListener {

    void handle(StageScreen screen);
}
