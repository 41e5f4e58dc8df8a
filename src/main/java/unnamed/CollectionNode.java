/*
 * Wraps a NamedCollection as a BaseState tree node labelled with the collection's name, whose
 * sticker shows name and current size, such as "items[3]".
 */
package unnamed;

import garrovel.common.collection.NamedCollection;

public class CollectionNode extends BaseState
{
  private NamedCollection collection;
  public CollectionNode(BaseState parent, NamedCollection c)
  {
    super(c.name(), parent);
    collection = c;
  }
  
  @Override
  public String sticker()
  {
    return collection.name()+"["+collection.size()+"]";
  }
  
  @Override
  public String toString()
  {
    return collection.toString();
  }
}
