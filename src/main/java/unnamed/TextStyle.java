/*
 * Abstract base holding a full set of mutable text formatting and field attributes: font name,
 * size and leading, alignment, colour, emphasis and decoration flags, layout numbers, and link,
 * tooltip and language strings. Each attribute is a private field with a getter and a setter that
 * stores the value unchecked, so nulls, zero and negative numbers are all kept as given. A fresh
 * instance starts from the defaults declared on the fields, and copyFrom transfers attributes from
 * another instance in one step.
 */
package unnamed;

import garrovel.common.graphics.Color3;

public abstract class TextStyle implements FontSpec
{

  /**
   * Defaults for a new style: left alignment, Helvetica at size 10 with leading 3, no spacing or
   * indent, scale 1 and baseline vertical alignment.
   */
  private Alignment alignment = Alignment.left;
  /**
   * Starts null and is the one field that copyFrom does not carry over, so a copied style keeps
   * its own caption.
   */
  private String caption;
  private float spacing = 0.0F;
  private String fontName = "Helvetica";
  private float leading = 3.0F;
  private float fontSize = 10.0F;
  private float indent = 0.0F;
  /**
   * Each instance gets its own Color3 by default, but setColor and copyFrom store the given
   * reference, so several styles can end up sharing one colour object.
   */
  private Color3 color = new Color3();
  private float scale = 1.0F;
  private boolean bold = false;
  private boolean italic = false;
  /**
   * Defaults to an empty string, while url, link, tooltip and language default to null, so those
   * four need a null check before use.
   */
  private String hint = "";
  /**
   * Both maxLength and rows default to 12, and neither setter checks the range, so zero or
   * negative values are stored.
   */
  private int maxLength = 12;
  private int rows = 12;
  private int offset = 0;
  private boolean underline = false;
  private boolean strikethrough = false;
  private boolean outline = false;
  private boolean shadow = false;
  private boolean hidden = false;
  private boolean wrapped = false;
  /**
   * visible, editable and enabled all start false, as do every emphasis and decoration flag above.
   */
  private boolean visible = false;
  private boolean editable = false;
  private boolean enabled = false;
  private VerticalAlign verticalAlign = VerticalAlign.baseline;
  private String url;
  private String link;
  private String tooltip;
  private String language;
  private float padding = 0.0F;
  private float borderWidth = 0.0F;

  public float getSpacing()
  {
    return spacing;
  }

  public void setSpacing(float spacing)
  {
    this.spacing = spacing;
  }

  public String getFontName()
  {
    return fontName;
  }

  public void setFontName(String fontName)
  {
    this.fontName = fontName;
  }

  public float getLeading()
  {
    return leading;
  }

  public void setLeading(float leading)
  {
    this.leading = leading;
  }

  public float getFontSize()
  {
    return fontSize;
  }

  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
  }

  public float getIndent()
  {
    return indent;
  }

  public void setIndent(float indent)
  {
    this.indent = indent;
  }

  public boolean getBold()
  {
    return bold;
  }

  /**
   * isBold and isItalic call the getters instead of reading the fields, so a subclass that
   * overrides getBold or getItalic changes both forms.
   */
  public boolean isBold()
  {
    return getBold();
  }

  public boolean isItalic()
  {
    return getItalic();
  }

  public void setBold(boolean bold)
  {
    this.bold = bold;
  }

  public boolean getItalic()
  {
    return italic;
  }

  public void setItalic(boolean italic)
  {
    this.italic = italic;
  }

  public Alignment getAlignment()
  {
    return alignment;
  }

  /**
   * Accepts null like every other setter here; a null alignment is only noticed by code that later
   * reads it.
   */
  public void setAlignment(Alignment alignment)
  {
    this.alignment = alignment;
  }

  public float getScale()
  {
    return scale;
  }

  public void setScale(float scale)
  {
    this.scale = scale;
  }

  public Color3 getColor()
  {
    return color;
  }

  public void setColor(Color3 color)
  {
    this.color = color;
  }

  public String getCaption()
  {
    return caption;
  }

  public void setCaption(String caption)
  {
    this.caption = caption;
  }

  public String getHint()
  {
    return hint;
  }

  public void setHint(String hint)
  {
    this.hint = hint;
  }

  public int getMaxLength()
  {
    return maxLength;
  }

  public void setMaxLength(int maxLength)
  {
    this.maxLength = maxLength;
  }

  public int getRows()
  {
    return rows;
  }

  public void setRows(int rows)
  {
    this.rows = rows;
  }

  public int getOffset()
  {
    return offset;
  }

  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  public boolean getUnderline()
  {
    return underline;
  }

  public void setUnderline(boolean underline)
  {
    this.underline = underline;
  }

  public boolean getStrikethrough()
  {
    return strikethrough;
  }

  public void setStrikethrough(boolean strikethrough)
  {
    this.strikethrough = strikethrough;
  }

  public boolean getOutline()
  {
    return outline;
  }

  public void setOutline(boolean outline)
  {
    this.outline = outline;
  }

  public boolean getShadow()
  {
    return shadow;
  }

  public void setShadow(boolean shadow)
  {
    this.shadow = shadow;
  }

  public boolean getHidden()
  {
    return hidden;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public boolean getWrapped()
  {
    return wrapped;
  }

  public void setWrapped(boolean wrapped)
  {
    this.wrapped = wrapped;
  }

  public boolean getVisible()
  {
    return visible;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean getEditable()
  {
    return editable;
  }

  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public VerticalAlign getVerticalAlign()
  {
    return verticalAlign;
  }

  public void setVerticalAlign(VerticalAlign verticalAlign)
  {
    this.verticalAlign = verticalAlign;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getLink()
  {
    return link;
  }

  public void setLink(String link)
  {
    this.link = link;
  }

  public String getTooltip()
  {
    return tooltip;
  }

  public void setTooltip(String tooltip)
  {
    this.tooltip = tooltip;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public float getPadding()
  {
    return padding;
  }

  public void setPadding(float padding)
  {
    this.padding = padding;
  }

  public float getBorderWidth()
  {
    return borderWidth;
  }

  public void setBorderWidth(float borderWidth)
  {
    this.borderWidth = borderWidth;
  }

  /**
   * Copies every attribute except caption from other, and a null other throws NullPointerException
   * on the first read. Strings and enum values are immutable, so sharing them is the same as
   * copying; color is the one object reference whose sharing depends on Color3.
   */
  public void copyFrom(TextStyle other)
  {
    alignment = other.alignment;
    spacing = other.spacing;
    fontName = other.fontName;
    leading = other.leading;
    fontSize = other.fontSize;
    indent = other.indent;
    // After this line both styles hold the same Color3 instance.
    color = other.color;
    scale = other.scale;
    bold = other.bold;
    italic = other.italic;
    hint = other.hint;
    maxLength = other.maxLength;
    rows = other.rows;
    offset = other.offset;
    underline = other.underline;
    strikethrough = other.strikethrough;
    outline = other.outline;
    shadow = other.shadow;
    hidden = other.hidden;
    wrapped = other.wrapped;
    visible = other.visible;
    editable = other.editable;
    enabled = other.enabled;
    verticalAlign = other.verticalAlign;
    url = other.url;
    link = other.link;
    tooltip = other.tooltip;
    language = other.language;
    padding = other.padding;
    borderWidth = other.borderWidth;
  }
}
