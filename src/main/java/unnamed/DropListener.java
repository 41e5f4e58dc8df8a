/*
 * Callback that a DropHandler calls once for each accepted drop, passing itself so the listener
 * can read the dropped data.
 */
package unnamed;

// ----------------------------------------------------------------------------
public interface DropListener
{
    void dropped(DropHandler handler);
}
