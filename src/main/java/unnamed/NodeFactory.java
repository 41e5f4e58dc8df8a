/*
 * Static shortcut wrapping a NamedCollection in a new CollectionNode under parent.
 */
package unnamed;

import garrovel.common.collection.NamedCollection;

public class NodeFactory
{  
  static public CollectionNode create(BaseState parent, NamedCollection collection)
  { return new CollectionNode(parent,collection); }
}
