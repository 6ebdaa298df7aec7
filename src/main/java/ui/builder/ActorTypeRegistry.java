/*
 * Maps tag names to actor factories, passing "Tag" to the TypedRepository base; initialize
 * registers six parsers under actor, image, label, group, table and scroll.
 */
package ui.builder;

import attribute.registry.TypedRepository;

import ui2.ActorParser;
import ui2.GroupParser;
import ui2.ImageParser;
import ui2.LabelParser;
import ui2.ScrollPaneParser;
import ui2.TableParser;

public class ActorTypeRegistry extends TypedRepository<String, ActorFactory> {

    public ActorTypeRegistry() {
        super("Tag");
    }

    @Override
    public void initialize() {
        register("actor", new ActorParser());
        register("image", new ImageParser());
        register("label", new LabelParser());
        register("group", new GroupParser());
        register("table", new TableParser());
        register("scroll", new ScrollPaneParser());
    }

}
