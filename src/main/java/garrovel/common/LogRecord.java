package garrovel.common;

import garrovel.common.xml.XmlText;

import unnamed.AppContext;

// a Report of a log (and maybe console) message.

public class LogRecord
{
  public static final int BUILDER_SIZE = 300; // used to size the StringBuilder

  public int sequence;
  public Level2 severity;
  public String timestamp;
  public String source; // maybe the java class name
  public String message; // main informative purpose written in natural language

  
  public LogRecord(int n, Object s, Object t, Level2 l)
  {
    sequence = n;
    severity = l;
    timestamp = AppContext.timestamp();
    // Strings are kept as they are; a Class or any other object is recorded by its fully qualified
    // class name.
    source = s==null?"":(s instanceof String)?(String) s:(s instanceof Class?(Class) s:s.getClass()).getName();
    // A null message throws a NullPointerException here.
    message = t.toString();
  }


  // Return the source without its package prefix.
  public String getSimpleSource()
  {
    // The text after the last dot wins; a name like a.B$C therefore keeps B$C, and the dollar sign
    // is only searched when there is no dot.
    int u = source.lastIndexOf(".");
    if (u < 0) {
        u = source.lastIndexOf("$"); // inner class
    }
    return u < 0 ? source :
            source.substring(u + 1);
  }
  
  
  @Override
  public String toString()
  {
    return formatHtml(sequence);
  }

  
  public String formatPlain(int c)
  {
    StringBuilder b = new StringBuilder(BUILDER_SIZE);
    b.append(c).append(". ").append(severity).append(" ");
    b.append(source==null?"": getSimpleSource());
    b.append(message);
    return b.toString();
  }
  
  public String formatHtml(int c)
  {
    StringBuilder b = new StringBuilder(BUILDER_SIZE);
    String l = severity.name().toLowerCase(); // "info"
    b.append("<p class=\"p-").append(l).append("\">");
    b.append("<span class=\"l l-").append(l).append("\">");
    b.append(c).append(". ").append(severity);
    b.append("</span> ");
    b.append(source==null?"": getSimpleSource());
    // The message is escaped before the br tags are inserted, so those tags are not escaped
    // themselves.
    b.append(XmlText.escape(message).replaceAll("\n", "<br/>&nbsp;"));
    b.append("</p>\n");
    return b.toString();
  }
}
