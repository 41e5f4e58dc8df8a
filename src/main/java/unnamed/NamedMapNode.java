/*
 * Shows a NamedMap as a tree node: each value becomes a child in map order at construction, while
 * sticker and toString read the map each time.
 */
package unnamed;

import java.util.Map;

import garrovel.common.graphics.Canvas;
import garrovel.dexter.PDFDisplayProps;

public class NamedMapNode extends BaseState
{
  final NamedMap map;

  public NamedMapNode(NamedMap map, BaseState parent)
  {
    super(map.name, parent);
    this.map = map;

    for (Object e : map.entrySet())
    {
      Map.Entry entry = (Map.Entry) e;
      BaseState c = ((BaseState) entry.getValue());
      addChild(c);
    }
  }

  @Override
  public String sticker()
  {
    return map.name+"["+map.size()+"]";
  }

  @Override
  public String toString()
  {
    String s = "";
    int n = 0;
    for (Object e : map.entrySet())
    {
      Map.Entry entry = (Map.Entry) e;
      // Lines of "key » value" joined by newlines with none after the last.
      s += (String) entry.getKey() +" » "+ entry.getValue() + (n++ != map.size() -1 ? "\n" : "");
    }
    return s;
  }

  @Override
  public void draw(Canvas win, PDFDisplayProps props)
  {
    // only the first child is drawn
    if (childCount() > 0)
      ((BaseState) iterator().next()).draw(win,props);
  }
}
