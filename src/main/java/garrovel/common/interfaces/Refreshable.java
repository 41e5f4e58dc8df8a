package garrovel.common.interfaces;

// Something that refreshes its view on demand.

public interface Refreshable
{
    /**
     * Called when the view must catch up with changed data.
     */
    void refresh();
}
