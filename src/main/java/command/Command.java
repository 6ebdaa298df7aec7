/*
 * Base for named commands: the constructor rejects a null name or one containing a space, so any
 * built command holds a non-null, space-free name.
 */
package command;

public abstract class Command {

    private final String name;

    public Command(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Command name can't be null");
        }
        // Only the plain space character is tested; tabs and other whitespace pass.
        if (name.contains(" ")) {
            throw new IllegalArgumentException("Command name can't contain spaces");
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
