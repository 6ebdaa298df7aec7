/*
 * Registers commands into the registry held as the "container" object of the application's
 * "core_command" service, and silently does nothing when either the service or that object is
 * missing.
 */
package command;

import app.core2.BaseApplication;
import app.prefs2.BasePreferences;
import ui.registry.Registry;

public final class CommandRegistrar {

    public static void registerAll(BaseApplication app, Command... commands) {
        BasePreferences prefs = app.getService("core_command");
        if (prefs == null) return;
        Registry registry = prefs.getObject("container", Registry.class);
        if (registry == null) return;
        // Commands are registered in argument order, and any duplicates are passed to the registry
        // as given.
        for (Command command : commands) {
            registry.register(command);
        }
    }
}
