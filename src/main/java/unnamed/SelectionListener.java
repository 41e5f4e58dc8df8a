/*
 * Receives each SelectionEvent broadcast through EventHub.fireSelection.
 */
package unnamed;

public abstract interface SelectionListener {
    public abstract void onSelection(SelectionEvent event);
}
