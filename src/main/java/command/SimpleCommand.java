/*
 * Abstract subclass of Command that adds nothing beyond its parent's name checks.
 */
package command;

public abstract class SimpleCommand extends Command {
    public SimpleCommand(String name) {
        super(name);
    }
}
