/*
 * A Bounds3 rectangle that carries a name, which it reports through the overridden name().
 */
package garrovel.insight.ribbon.toolbox.render;

import unnamed.Bounds3;

public class StyleRectangle extends Bounds3
{
  public String name;

  public StyleRectangle(String name, double xMin, double yMin, double width, double height)
  {
    super(xMin, yMin, width, height);
    this.name = name;
  }

  @Override
  public String name()
  {
    return name;
  }
}
