/*
 * Passes selection events and style commands synchronously, on the caller's thread, to registered
 * listeners in the order they were added. The listener lists are public, so they can also be
 * changed directly.
 */
package unnamed;

import java.util.ArrayList;

public class EventHub {

    public ArrayList<SelectionListener> selectionListeners = new ArrayList<>();
    public ArrayList<CommandListener> commandListeners = new ArrayList<>();

    public void fireSelection(SelectionEvent event) {
        for (SelectionListener listener : selectionListeners) {
            listener.onSelection(event);
        }
    }

    public void fireCommand(StyleCommand command) {
        for (CommandListener listener : commandListeners) {
            listener.onCommand(command);
        }
    }

    /**
     * Duplicates are not checked: a listener added twice is called twice, and each remove call
     * takes off one entry.
     */
    public void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener listener) {
        if (selectionListeners.contains(listener)) {
            selectionListeners.remove(listener);
        }
    }

    public void addCommandListener(CommandListener listener) {
        commandListeners.add(listener);
    }

    public void removeCommandListener(CommandListener listener) {
        if (commandListeners.contains(listener)) {
            commandListeners.remove(listener);
        }
    }
}
