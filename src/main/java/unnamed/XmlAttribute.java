package unnamed;

public class XmlAttribute
  {
    private String name;
    private String value;

    /**
     * Unescapes &quot;, &lt; and &amp; to match XmlWriter.writeAttribute; a null value throws.
     */
    public XmlAttribute(String name, String value)
      {
      this.name = name;
      // &quot;, &lt; and &amp; sequences in the value are turned back into their characters
      this.value = value.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
      }
      
    public String getName()
      {
      return name;
      }
      
    public String getValue()
      {
      return value;
      }
      
    public void print(String indent)
      {
      System.out.println(indent+"-> "+name+"="+value);
      }
  }
