/*
 * Layout tag handler for a ScrollPane, which holds a single widget. apply builds only the first
 * child element through the LayoutBuilder with this handler. addTo installs an actor as the pane's
 * content with setActor.
 */
package app.scene.serial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

import app.prefs2.Preferences2;
import attribute.registry.LayoutBuilder;
import attribute.registry.LayoutElement;
import logging.Log2;
import tags.TagHandler;

public class ScrollPaneSerializer implements TagHandler<ScrollPane> {
    @Override
    public void apply(ScrollPane container, LayoutElement element, Preferences2 prefs, LayoutBuilder layoutBuilder) {
        Array<LayoutElement> children = element.getChildren();
        int count = children.size;
        // With no child elements the pane is left untouched.
        if (count <= 0)
            return;
        // setActor keeps one widget, so a second child would replace the first. Extra children are
        // logged and skipped.
        if (count > 1)
            Log2.info("Only the first actor is added to scroll pane, all the rest are skipped");
        LayoutElement child = children.first();
        layoutBuilder.buildActor(container, child, this, prefs);
    }

    @Override
    public void addTo(Actor actor, ScrollPane scrollPane) {
        scrollPane.setActor(actor);
    }
}
