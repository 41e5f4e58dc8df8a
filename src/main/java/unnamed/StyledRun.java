/*
 * A TextStyle that also carries a DefaultStyle, a text string and an index; the index stays -1
 * until setIndex assigns one.
 */
package unnamed;

public class StyledRun extends TextStyle
{

  private DefaultStyle style;
  private String text;
  private int index = -1;

  public DefaultStyle getStyle()
  {
    return style;
  }

  public void setStyle(DefaultStyle style)
  {
    this.style = style;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int index)
  {
    this.index = index;
  }
}
