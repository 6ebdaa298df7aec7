/*
 * Callback that attaches a child actor to a parent group of type T.
 */
package ui.builder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public interface ActorAdder<T extends Group> {
    void addTo(Actor child, T parent);
}
