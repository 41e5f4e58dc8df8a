/*
 * Leaf node holding the text of one XML comment; dump prints it after a -! marker.
 */
package unnamed;

public class XmlCommentNode
  extends XmlNode2
  {
    private String text;

    public XmlCommentNode(XmlElement parent, String text)
      {
      super(TYPE_COMMENT, parent);
      this.text = text;
      }
    
    public String getText() { return text; }

    @Override
    public void dump(String indent)
      {
      System.out.println(indent+"-! "+text);
      }
  }
