/*
 * Callback for each StyleCommand broadcast through EventHub.fireCommand.
 */
package unnamed;

public interface CommandListener {
    public abstract void onCommand(StyleCommand command);
}
