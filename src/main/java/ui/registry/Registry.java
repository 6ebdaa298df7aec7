/*
 * Stores commands by the name each reports; registering a second command with the same name
 * replaces the first.
 */
package ui.registry;

import com.badlogic.gdx.utils.ObjectMap;

import command.Command;

public class Registry {
    private final ObjectMap<String, Command> entries;

    public Registry() {
        this.entries = new ObjectMap<>();
    }

    public void register(final Command command) {
        final String name = command.getName();
        entries.put(name, command);
    }
}
