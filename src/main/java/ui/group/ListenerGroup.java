/*
 * Passes dispatch calls on to each direct child that implements ChildHandler, calling prepare and
 * then dispatch on it with the same screen and values. Its own prepare does nothing.
 */
package ui.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import app.screen.StageScreen;
import app.ui.context.ContextGroup;

/**
 * Listener which basically transmits events to containing children.
 */
public class ListenerGroup extends ContextGroup implements ChildHandler {

    @Override
    public void prepare(StageScreen screen, int width, int height) {
        // ignoring
    }

    @Override
    public void dispatch(StageScreen screen, int width, int height) {
        Array<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor actor = children.get(i);

            // Other actors are skipped, and nested ListenerGroup children pass the event further
            // down.
            if (actor instanceof ChildHandler) {
                ChildHandler childHandler = (ChildHandler) actor;
                childHandler.prepare(screen, width, height);
                childHandler.dispatch(screen, width, height);
            }
        }
    }
}
