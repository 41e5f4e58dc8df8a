/*
 * Shows a NamedList as a tree node whose children are its elements in order at construction;
 * sticker and toString read name and current size, and draw paints the list as it stands.
 */
package unnamed;

import garrovel.common.graphics.Canvas;
import garrovel.dexter.PDFDisplayProps;

public class NamedListNode extends BaseState
{
  final NamedList list;

  public NamedListNode(NamedList list, BaseState parent)
  {
    super(list.name, parent);
    this.list = list;

    for (Object o : list)
    {
      addChild((BaseState)o);
    }
  }

  @Override
  public String sticker()
  {
    return list.name+"["+list.size()+"]";
  }

  @Override
  public String toString()
  {
    return list.name+"["+list.size()+"]";
  }

  @Override
  public void draw(Canvas win, PDFDisplayProps props)
  {
    for (Object e : list)
    {
      ((BaseState)e).draw(win,props);
    }
  }
}
