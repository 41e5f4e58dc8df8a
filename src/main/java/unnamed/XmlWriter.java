/*
 * Writes XML to a BufferedWriter as one forward stream. A stack of OpenElement entries tracks each
 * open element and what has been written inside it. State 0 means the start tag still lacks '>'; 1
 * means a child element or comment followed; 2 means text followed. The '>' is written by
 * whichever call adds the first content, so closeElement can still end an element without content
 * using emptyElementEnd. Element line breaks and indents depend on newlines, but comment lines
 * always carry the indentation.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class XmlWriter
  {
    private boolean newlines = true;
    private boolean echoToConsole = false;
    
    public static final String XML_HEADER =   "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    public static final String INDENT =       "    ";

    private BufferedWriter writer;
    private String indentation = "";
    private ArrayList<OpenElement> openElements = new ArrayList<OpenElement>();
    /**
     * Name of the element closed last; writeText clears it, and it is used only as the argument to
     * isInline.
     */
    private String lastClosedName = "";
    
    /**
     * Always writes the XML declaration.
     */
    public XmlWriter(BufferedWriter writer, boolean newlines)
     throws ResourceException
      { 
      this(writer, true, newlines);
      }
    
    // constructors
    public XmlWriter(BufferedWriter writer, boolean header,
                     boolean newlines)
     throws ResourceException
      { 
      this.writer = writer;
      this.newlines = newlines;
      
      try
        {
        if (header)
          writeRaw(XML_HEADER);
        
        // With newlines on, a line break is written even when header is false, so the output then
        // starts with an empty line.
        if (this.newlines)
          writeRaw("\r\n");
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write XML header");
        }
      }

    public XmlWriter(BufferedWriter writer, String additionalHeader,
                     boolean newlines)
     throws ResourceException
      {
      this(writer, true, additionalHeader, newlines);
      }
      
    public XmlWriter(BufferedWriter writer, boolean header, String additionalHeader,
                     boolean newlines)
     throws ResourceException
      {
      this.writer = writer;
      this.newlines = newlines;
      
      // additionalHeader is written raw after the declaration and its line break, with no line
      // break after it.
      try
        {
        if (header)
          writeRaw(XML_HEADER);
          
        if (this.newlines)
          writeRaw("\r\n");
          
        // write the additional header
        writeRaw(additionalHeader);
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write XML header");
        }
      }

      
    // if echoing is enable, all the written things are also put to the console
    public void setEchoToConsole(boolean echo)
      {
      echoToConsole = echo;
      }
    
      
    /**
     * Ampersands, less-than signs and double quotes are escaped; a null value is written as the text null.
     */
    public void writeAttribute(String name, String value)
     throws ResourceException
      {
      // Writes straight into the output, so it belongs only while the current start tag is open:
      // right after openElement and before any text, child or comment.
      try
        {
        // escape ampersands, less-than signs and quotes
        if (value!=null)
          value = value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");     
        
        // Ampersands were escaped first, so the &lt; and &quot; produced afterwards are not
        // escaped again: a<"b becomes a&lt;&quot;b.
        writeRaw(" "+name+"="+"\""+value+"\"");
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write XML attribute: "+name+"="+value);
        }
      }
    
      
    public void writeText(String text)
     throws ResourceException
      {
     writeText(text, true);
      }
      
      
    // write text inside the current element
    public void writeText(String text, boolean decode)
     throws ResourceException
      {
      try
        {
        // Needs an open element; with none, get(-1) throws and the call fails with a
        // ResourceException.
        OpenElement cs = openElements.get(openElements.size()-1);

        // state 2: text written, state 1: child element written
        if (cs.state != 2 && cs.state != 1)
          writeRaw(">");
          
        // write the text
        if (decode)
          text = XmlUtil.decodeString(text, true);
        
        // Apart from the decode step, the text is written as given; with decode false it goes out
        // unchanged.
        writeRaw(text);
        
        cs.state = 2;
        lastClosedName = ""; 
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write XML CData: "+text);
        }
       }
      
      
    // open an nested element
    public void openElement(String name)
     throws ResourceException
      {
      try
        {
        if (openElements.size() > 0)
          {
          // A parent in state 0 gets its '>' first. Unless text was already written into it, the
          // child then starts at the current indentation and the parent moves to state 1. After
          // text (state 2), the child follows the text directly and the parent stays in state 2.
          OpenElement cs = openElements.get(openElements.size()-1);
          
          // state 0: start tag not closed yet
          if (cs.state == 0)
            {
            writeRaw(">");
            if (newlines && !isInline(name))
              writeRaw("\r\n");
            }
           
          if (cs.state != 2)
            {
            if (newlines && !isInline(name))
              writeRaw(indentation);
            
            cs.state = 1;
            }
          }
          
        // Written without '>', which the next content or closeElement supplies.
        writeRaw("<"+name);
        
        openElements.add(new OpenElement(this, name));
        // Raised after the tag so that this element's children sit one level deeper.
        increaseIndent();
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write XML element: "+name);
        }
      }
    

    // open a comment
    public void openComment()
     throws ResourceException
      {
      try
        {
        if (openElements.size() > 0)
          {
          OpenElement cs = openElements.get(openElements.size()-1);
          
          if (cs.state == 0)
            {
            writeRaw(">");
            if (newlines && !isInline(cs.name))
              writeRaw("\r\n");
            }
           
          // A comment counts as child content: it closes the start tag and sets state 1, even
          // after text.
          cs.state = 1;
          }
          
        // Comments are not pushed on openElements; only the indentation records them, so
        // openComment and closeComment must be paired by the caller.
        writeRaw(indentation+"<!--");
        if (newlines)
          writeRaw("\r\n");
          
        increaseIndent();
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to open comment");
        }
      }
      
    // write comment line
    public void writeComment(String text)
     throws ResourceException
      {
      try
        {
        // Each line is written as given, without escaping, at the comment's indentation.
        writeRaw(indentation+text);
        if (newlines)
          writeRaw("\r\n");
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to write comment: "+text);
        }
      }
      
    // close a comment
    public void closeComment()
     throws ResourceException
      {
      try
        {
        decreaseIndent();
        
        writeRaw(indentation+"-->");
        if (newlines)
          writeRaw("\r\n");
        }
      catch (Exception e)
        {
        throw new ResourceException("Unable to open comment");
        }
      }
      
    
  
    public void closeElement()
     throws ResourceException  
      {
      try
        {
        // An empty stack makes remove(-1) throw, which the outer catch reports as an empty stack.
        OpenElement cs = openElements.remove(openElements.size()-1);
      
        try
          {
          // With newlines on, opening a, opening b and closing twice writes <a> and a line break,
          // then four spaces, <b/> and a line break, then </a> and a line break. b closes in state
          // 0 and a in state 1.
          switch (cs.state)
            {
            case 0:   // no content
              writeRaw(emptyElementEnd(cs.name));
              
              // The line break follows only when a parent remains and holds no text, so a root
              // without content ends without one.
              if (openElements.size() > 0 && openElements.get(openElements.size()-1).state != 2)
                if (newlines && !isInline(lastClosedName))
                  writeRaw("\r\n");
                
              decreaseIndent();
              break;
              
            case 1:   // child elements written
              // Indentation drops before the end tag so that it lines up with its start tag.
              decreaseIndent();
              
              if (newlines && !isInline(lastClosedName))
                writeRaw(indentation);
              writeRaw("</"+cs.name+">");
              if (newlines && !isInline(cs.name))
                writeRaw("\r\n");
              break;
              
            case 2:   // text written
              // After text, the end tag follows it on the same line.
              writeRaw("</"+cs.name+">");
              if (newlines && !isInline(cs.name))
                writeRaw("\r\n");
              decreaseIndent();
              break;
    
            default:
              throw new ResourceException("invalid XML structure");
            }
          }
        catch (Exception e)
          {
          throw new ResourceException("Unable to close XML element: "+cs.name);
          }

        lastClosedName = cs.name;
        }
      catch (Exception e)
        {
        throw new ResourceException("Empty XML elements stack!");
        }
      }

    /**
     * Public and non-final, as isInline is, so a subclass can change the empty-element ending or
     * the inline rules; here every element is block-level and ends with '/>'.
     */
    public String emptyElementEnd(String elementName)
    {
    	return "/>";
    }
    
    private final void increaseIndent()
      {
      indentation += INDENT;
      }
      
    private final void decreaseIndent()
      { 
      // Stops at empty, so extra decreases leave no indentation rather than failing.
      if (indentation.length() >= INDENT.length())
        indentation = indentation.substring(0, indentation.length()-INDENT.length());
      }

      /**
       * Closes the remaining elements innermost first.
       */
      public void closeAll()
        throws ResourceException
        {
        while (openElements.size() > 0)
          closeElement();
        }


    /**
     * Neither escapes nor flushes. IOException reaches the caller, and every other method here
     * wraps it in ResourceException.
     */
    public void writeRaw(String text)
     throws IOException
      {
      writer.write(text);
      
      if (echoToConsole)
        System.out.print(text);
      }

    
    public boolean isInline(String elementName)
      {
        return false;
      }
  }
