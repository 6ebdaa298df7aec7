/*
 * Contract for container tag handlers, whose apply fills a parent group from a layout element, its
 * attributes and the builder.
 */
package tags;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.prefs2.Preferences2;
import attribute.registry.LayoutBuilder;
import attribute.registry.LayoutElement;
import ui.builder.ActorAdder;

public interface TagHandler<A extends Group> extends ActorAdder<A> {

    void apply(A parent, LayoutElement element, Preferences2 attributes, LayoutBuilder builder);

}
