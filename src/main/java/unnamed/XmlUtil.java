/*
 * Static helpers around the XML tree. They delegate entity encoding and decoding to HtmlEntities
 * and throw ResourceException when an element or attribute has an unexpected name. They also read
 * attributes as text or numbers, falling back to empty or zero, join an element's text children,
 * and print console reports for unsupported tags and parameters.
 */
package unnamed;

// XML utility methods
public class XmlUtil
  {
    public static String escapeChar(char c)
      {
	  return HtmlEntities.escapeChar(c, true);
      }

    public static String encodeString(String string, boolean raw) {
    	if (raw) {
    		return string;
    	} else {
    		return HtmlEntities.escapeText(string, false);
    	}
    }
        
    /**
     * XmlWriter.writeText calls this with raw set, so text written by the writer goes through
     * HtmlEntities.escapeNamed.
     */
    public static String decodeString(String string, boolean raw) {
    	if (raw) {
	return HtmlEntities.escapeNamed(string);
    	} else  {
    		return HtmlEntities.escapeText(string, true);
    	}
    }
    
    /**
     * XmlParser applies this to text runs when decodeEntities is on.
     */
    public static String decodeText(String string)
      {
      return HtmlEntities.unescape(string);
      }

    public static String encodeText(String string)
    {
    	return HtmlEntities.entityToChar(string);
    }

    
    public final static String escapeText(String string)
      {
      	return HtmlEntities.stripAccents(string);
      }
    
    /**
     * Passes only for a non-null element with exactly that name; otherwise the message names the
     * element found, or null.
     */
    public final static void requireElement(XmlElement element, String name)
     throws ResourceException
      {
      if (element != null && element.getName().equals(name))
        return;
        
      throw new ResourceException("garrovel.common.xml.XMLUtil: '"+name+"' element expected, '"+(element != null ? element.getName() : null)+"' found");
      }

    /**
     * Same rule for an attribute, compared by exact name.
     */
    public final static void requireAttribute(XmlAttribute attr, String name)
     throws ResourceException
      {
      if (attr != null && attr.getName().equals(name))
        return;
        
      throw new ResourceException("garrovel.common.xml.XMLUtil: '"+name+"' attribute expected, '"+(attr != null ? attr.getName() : null)+"' found");
      }


    /**
     * A missing attribute and one with an empty value both give the empty string, so callers
     * cannot tell them apart.
     */
    public final static String getAttributeValue(XmlElement element, String name)
      {
      XmlAttribute attr = element.getAttribute(name);
      if (attr != null)
        return attr.getValue();
      else
        return ""; 
      }

    /**
     * Missing or empty gives 0.0; any other non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    public final static double getDoubleAttribute(XmlElement element, String name)
      {
      String value = getAttributeValue(element, name);
      if (value.length() == 0)
        return 0.0;
        
      return Double.parseDouble(value);
      }

    /**
     * Missing or empty gives 0. Integer.parseInt accepts no decimals or surrounding spaces, so 2.5
     * or a space before 3 throws NumberFormatException.
     */
    public final static int getIntAttribute(XmlElement element, String name)
      {
      String value = getAttributeValue(element, name);
      if (value.length() == 0)
        return 0;
        
      return Integer.parseInt(value);
      }


    public final static String getText(XmlElement element)
      {
      return joinText(element, " ");
      }
      
    
    /**
     * Joins only the direct text children, skipping elements and comments. The separator goes in
     * only once the result is non-empty, so texts a and b joined with a space give a b. An element
     * without text gives the empty string.
     */
    public final static String joinText(XmlElement element, String separator)
      {
      int count = element.getChildCount();
      XmlNode2 node;
      String text = "";
      
      for (int i=0; i<count; i++)
        {
        node = element.getChild(i);
        if (node.getType() == XmlNode2.TYPE_TEXT)
          {
          if (text.length() > 0)
            text += separator;
            
          text += ((XmlText)node).getText(); 
          }
        }

      return text;
      }


    /**
     * Prints to standard output only; nothing is thrown.
     */
    public final static void reportUnsupportedTag(Class<?> c, String tag)
      {
      System.out.println(c+": not yet supported tag '"+tag+"'");
      }
      
      
    public final static void reportUnsupportedParameter(Class<?> c, String attr)
      {
      System.out.println(c+": not yet supported parameter '"+attr+"'");
      }
    
  }
