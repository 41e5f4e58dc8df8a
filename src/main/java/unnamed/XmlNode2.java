/*
 * Base of the parsed tree nodes. It stores one of the three type codes and the parent element,
 * which is null for the root; callers check getType before casting to a subclass.
 */
package unnamed;

public abstract class XmlNode2
  {
    public final static int TYPE_ELEMENT =  0;
    public final static int TYPE_TEXT =     1;   // also TYPE_CDATA
    public final static int TYPE_COMMENT =  2;

    private int type;
    private XmlElement parent;
    
    public XmlNode2(int type, XmlElement parent)
      {
      this.type = type;
      this.parent = parent;
      }

    public int getType() { return type; }
    public XmlElement getParent() { return parent; }

    public abstract void dump(String indent);
  }
