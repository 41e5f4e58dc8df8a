/*
 * Collects AdJob items in the order they are added and drops null ones. It can sort them in place
 * with AdJob.byName. add and sort return the queue itself, so the calls can be chained.
 */
package garrovel.projects.adex.hotfolder;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;

public class ItemQueue implements Iterable<AdJob>
{
    private DocumentList<AdJob> items = new DocumentList<>();

    public ItemQueue add(AdJob j)
    {
        if(j != null) items.add(j);
        return this;
    }

    public AdJob getLast()
    {
        return items.last();
    }

    @Override public Iterator<AdJob> iterator()
    {
        return items.iterator();
    }

    public ItemQueue sort()
    {
        // Sorts the backing list in place, so later iteration and getLast follow name order.
        Collections.sort(items, AdJob.byName());
        return this;
    }
}
