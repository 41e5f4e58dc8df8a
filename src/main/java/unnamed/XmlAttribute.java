package unnamed;

public class XmlAttribute
  {
    private String name;
    private String value;

    /**
     * Unescapes &quot; to match XmlWriter.writeAttribute; a null value throws.
     */
    public XmlAttribute(String name, String value)
      {
      this.name = name;
      // &quot; sequences in the value are turned back into quotes
      this.value = value.replace("&quot;", "\"");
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
