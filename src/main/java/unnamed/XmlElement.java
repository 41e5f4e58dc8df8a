/*
 * Element node of the parsed tree. It keeps its child nodes and attributes in insertion order,
 * lets callers look them up by position or by name, and prints the subtree for debugging. Children
 * may be element, text or comment nodes. Lookups by name return the first match, and duplicate
 * names are kept.
 */
package unnamed;

import java.util.ArrayList;

public class XmlElement
  extends XmlNode2
  {
    private ArrayList<XmlNode2> children = new ArrayList<XmlNode2>();
    private ArrayList<XmlAttribute> attributes = new ArrayList<XmlAttribute>();

    private String name;
    
    public XmlElement(XmlElement parent, String name)
      {
      super(TYPE_ELEMENT, parent);
      
      this.name = name;
      }
    
    public void addChild(XmlNode2 element)
      {
      children.add(element);
      }

    public void addAttribute(XmlAttribute attribute)
      {
      attributes.add(attribute);
      }
      
    public String getName()
      {
      return name;
      }
    
    /**
     * Skips text and comment children and returns the first element whose name matches exactly, or
     * null.
     */
    public XmlElement findChildElement(String name)
      {
      XmlNode2 node;
      XmlElement element;
      
      for (int i=0; i<children.size(); i++)
        {
        node = children.get(i);
        if (node.getType() == XmlNode2.TYPE_ELEMENT)
          {
          element = (XmlElement)node;
          if (element.getName().equals(name))
            return element;
          }
        }
        
      return null;
      }
    
    /**
     * An index past the end gives null; a negative index makes ArrayList throw.
     */
    public XmlNode2 getChild(int index)
      {
      if (index >= children.size())
        return null;
        
      return children.get(index); 
      }
      
    public int getChildCount()
      {
      return children.size();
      }

    /**
     * Exact, case-sensitive match; with duplicate names, only the first one added is found.
     */
    public XmlAttribute getAttribute(String name)
      {
      XmlAttribute attr;
      
      for (int i=0; i<attributes.size(); i++)
        {
        attr = attributes.get(i);
        if (attr.getName().equals(name))
          return attr;
        }
        
      return null;
      }
    
    public XmlAttribute getAttributeAt(int index)
      {
      if (index >= attributes.size())
        return null;
        
      return attributes.get(index); 
      }

    public int getAttributeCount()
      {
      return attributes.size();
      }
    
    /**
     * Attributes are printed two spaces deeper than the name, and child nodes four spaces deeper.
     */
    @Override
    public void dump(String indent)
      {
      System.out.println(indent+"- "+name);
      for (int i=0; i<attributes.size(); i++)
        attributes.get(i).print(indent+"  ");
      for (int i=0; i<children.size(); i++)
        children.get(i).dump(indent+"    ");
      }

  }
