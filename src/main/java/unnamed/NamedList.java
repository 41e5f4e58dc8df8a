/*
 * LinkedList of BaseState items carrying a name, from which createNode builds a NamedListNode.
 */
package unnamed;

import java.util.LinkedList;

public class NamedList <T extends BaseState> extends LinkedList<T>
{
  final String name;

  public NamedList(String name)
  {
    super();
    this.name = name;
  }

  public NamedListNode createNode (BaseState parent)
  {
    return new NamedListNode(this, parent);
  }
}
