/*
 * Command named "layout" that creates an EngineHolder for the given application at construction
 * and keeps it; no other behavior is added here.
 */
package ui.layout;

import app.core2.BaseScreenApplication;
import app.engine.EngineHolder;
import command.Command;

public class LayoutCategory extends Command {
    private final EngineHolder content;

    public LayoutCategory(final BaseScreenApplication application) {
        super("layout");
        this.content = new EngineHolder(application);
    }
}
