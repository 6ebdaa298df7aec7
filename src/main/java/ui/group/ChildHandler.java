package ui.group;

import app.screen.StageScreen;

/**
 * Interface which must be implemented for group which handles childs. This interface is used for passing events
 * on to childs.
 */
public interface ChildHandler {

    /**
     * Prepare event which is called before event passing to childs.
     */
    void prepare(StageScreen screen, int x, int y);

    /**
     * Dispatch event which passes the event on to children.
     */
    void dispatch(StageScreen screen, int x, int y);
}
