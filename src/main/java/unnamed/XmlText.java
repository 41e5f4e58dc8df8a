/*
 * Leaf node holding one run of character data, from plain text or a CDATA section; dump prints it
 * after a -- marker.
 */
package unnamed;

public class XmlText
  extends XmlNode2
  {
    private String text;

    public XmlText(XmlElement parent, String text)
      {
      super(TYPE_TEXT, parent);
      this.text = text;
      }
    
    public String getText() { return text; }

    @Override
    public void dump(String indent)
      {
      System.out.println(indent+"-- "+text);
      }
  }
