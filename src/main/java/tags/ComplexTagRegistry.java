/*
 * Registry labelled "Complex tag" that, when initialize runs, maps the layout tag names group,
 * table and scroll to their serializers.
 */
package tags;

import app.scene.serial.GroupSerializer;
import app.scene.serial.ScrollPaneSerializer;
import app.scene.serial.TableSerializer;
import attribute.registry.TypedRepository;

public class ComplexTagRegistry extends TypedRepository<String,TagHandler> {

    public ComplexTagRegistry() {
        super("Complex tag");
    }

    @Override
    public void initialize() {
        register("group", new GroupSerializer());
        register("table", new TableSerializer());
        register("scroll", new ScrollPaneSerializer());
    }
}
