/*
 * Holds the mutable settings for drawing a border: an optional shade colour, an optional fill
 * colour, a line width, a line height and a name, each with a plain getter and setter. Both
 * colours start as their own fresh Color3 instances, the flags start false and the sizes start at
 * zero. The setters store exactly what they are given, so a null colour or a negative size is kept
 * without complaint.
 */
package unnamed;

import garrovel.common.graphics.Color3;

public class BorderStyle
{

  private boolean shaded = false;
  private Color3 shadeColor = new Color3();
  private boolean filled = false;
  private Color3 fillColor = new Color3();
  private float lineWidth = 0.0F;
  private float lineHeight = 0.0F;
  /**
   * No default, so it stays null until setName is called.
   */
  private String name;

  public Color3 getShadeColor()
  {
    return shadeColor;
  }

  public void setShadeColor(Color3 shadeColor)
  {
    this.shadeColor = shadeColor;
  }

  public boolean getFilled()
  {
    return filled;
  }

  public void setFilled(boolean filled)
  {
    this.filled = filled;
  }

  public Color3 getFillColor()
  {
    return fillColor;
  }

  public void setFillColor(Color3 fillColor)
  {
    this.fillColor = fillColor;
  }

  public float getLineWidth()
  {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth)
  {
    this.lineWidth = lineWidth;
  }

  public float getLineHeight()
  {
    return lineHeight;
  }

  public void setLineHeight(float lineHeight)
  {
    this.lineHeight = lineHeight;
  }

  public boolean getShaded()
  {
    return shaded;
  }

  public void setShaded(boolean shaded)
  {
    this.shaded = shaded;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
