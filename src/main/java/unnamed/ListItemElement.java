/*
 * A rendered block tagged ListItem that collects item blocks in the order they are added.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class ListItemElement extends RenderedBlock
{
    private DocumentList<RenderedBlock> items = new DocumentList<>();
    
    public ListItemElement()
    {
        super(ElementType2.ListItem);
    }
    
    public void addItem(RenderedBlock item)
    {
        items.add(item);
    }
    
    public DocumentList<RenderedBlock> getItems()
    {
        return items;
    }
}
