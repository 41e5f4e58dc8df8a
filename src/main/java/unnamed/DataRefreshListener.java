/*
 * Declares two callbacks, save and refresh, for objects reacting to data changes.
 */
package unnamed;

public interface DataRefreshListener {
    
    public void save();
    public void refresh();

}
