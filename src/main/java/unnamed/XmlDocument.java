/*
 * Holds the root element of a parsed tree; the root stays null until setRoot.
 */
package unnamed;

public class XmlDocument
  {
    private XmlElement root;

    public XmlDocument()
      {
      }
    
    public void setRoot(XmlElement element)
      {
      this.root = element;
      }
      
    public XmlElement getRoot()
      {
      return root;
      }
  }
