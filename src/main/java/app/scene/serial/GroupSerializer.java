/*
 * Layout tag handler for a scene2d Group. apply builds every child element, in document order,
 * through the LayoutBuilder. It passes the group and this handler along. addTo appends an actor to
 * the group with addActor.
 */
package app.scene.serial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.prefs2.Preferences2;
import attribute.registry.LayoutBuilder;
import attribute.registry.LayoutElement;
import tags.TagHandler;

public class GroupSerializer implements TagHandler<Group> {
    @Override
    public void apply(Group container, LayoutElement element, Preferences2 prefs, LayoutBuilder layoutBuilder) {
        for (final LayoutElement element2 : element.getChildren()) {
            layoutBuilder.buildActor(container, element2, this, prefs);
        }
    }

    @Override
    public void addTo(Actor actor, Group group) {
        group.addActor(actor);
    }
}
