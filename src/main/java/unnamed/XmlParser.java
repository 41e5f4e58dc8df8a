/*
 * Builds an XmlDocument tree from a UTF-8 byte stream in one forward pass. parse feeds each
 * character to parseContent. On '<' that method dispatches to closing tags, headers, comments,
 * DOCTYPE, CDATA or start tags; otherwise it collects text. readChar serves characters from a
 * buffer, and one character can be pushed back by decrementing bufferPos. current tracks the open
 * element: a start tag that is not self-closing becomes current, and a matching closing tag moves
 * current back to its parent. The first element becomes the root.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

// Parsing utilities 
public class XmlParser
  {
    private static final int BUFFER_SIZE = 1024;
    
    /**
     * Sentinel that readChar returns at end of stream.
     */
    private static final char EOF =       '\uffff';

    private static final char LT =        '<';  
    private static final char GT =        '>'; 
    private static final char APOS =      '\'';
    private static final char QUOT =      '"';
    private static final char EQUALS =    '=';
    private static final char QUESTION =  '?';
    private static final char BANG =      '!';
    private static final char SLASH =     '/';
    private static final char DASH =      '-';
    private static final char RBRACKET =  ']';

    private static final char NEWLINE =          '\n';
    private static final char CARRIAGE_RETURN =  '\r';
    private static final char SPACE =            ' ';
    private static final char TAB =              '\t';

    private InputStreamReader reader;

    private char[] buffer = new char[BUFFER_SIZE];
    /**
     * Starting at BUFFER_SIZE with bufferLen 0 forces the first readChar to fill the buffer.
     */
    private int bufferPos = BUFFER_SIZE;
    private int bufferLen;

    private XmlElement root;
    private XmlElement current;

    /**
     * Kept on the instance: once the three-argument parse sets it, later two-argument calls reuse
     * that value.
     */
    private boolean decodeEntities = true;
    
    public XmlDocument parse(InputStream input, boolean keepSpaces, boolean decodeEntities) 
         throws ResourceException {
        this.decodeEntities = decodeEntities;
        
        return parse(input, keepSpaces);
        }
    
    public XmlDocument parse(InputStream input, boolean keepspaces)
     throws ResourceException
      {
      try
        {
        // Decoding is always UTF-8; readHeader skips over any encoding named in the XML
        // declaration.
        reader = new InputStreamReader(input, "UTF-8");
        }
      catch (UnsupportedEncodingException e)
        {
        throw new ResourceException("Unable to read the XML input stream");
        }

      XmlDocument document = new XmlDocument();        
            
      char c;
      while ((c = readChar()) != EOF)
        {
        parseContent(c, keepspaces);
        }

      // Root stays null if the stream held no element.
      document.setRoot(root);

      return document;
      }

    public XmlDocument parse(InputStream input)
     throws ResourceException
     {
     return parse(input, false);
     }

    private char readChar()
     throws ResourceException
      {
      // Refills whenever the chars read were all consumed; only -1 from the refill means end of
      // stream.
      while (bufferPos >= bufferLen)
        {
        try
          {        
          bufferLen = reader.read(buffer);
          if (bufferLen == -1)
            return EOF;
          }
        catch (IOException e)
          {
          throw new ResourceException("Unable to read the XML file");
          }
          
        bufferPos = 0;
        }
        
      // The returned character stays in the buffer at bufferPos - 1, which is what lets callers
      // push it back with bufferPos--.
      return buffer[bufferPos ++];
      }
    
    // processes the character: can be a tag header or a CDATA flow between two tags
    private void parseContent(char c, boolean keepspaces)
     throws ResourceException
      {
      switch (c)
        {
        case LT:  
          char ch = readChar();

          switch (ch)
            {
            case SLASH:   // a closing tag
              readClosingTag();
              break;
              
            case QUESTION:  // full content header
              readHeader();
              break;
              
            case BANG:      // comment, DOCTYPE or CDATA
              readSpecial();
              break;
            
            default:    // just element  
              readElement(ch);
              break;
            }
          break;
          
        // CDATA
        default:
          // A text run starts only on a non-whitespace character or, with keepspaces, on a plain
          // space; newlines, carriage returns and tabs between tags are skipped one at a time.
          // With keepspaces off, a newline, two spaces and hi start the text at h; with it on, the
          // text starts at the first space.
          if (!isWhitespace(c) || (!isNewlineOrTab(c) && keepspaces))
            readCData(c);
          break;
        }
      }


    // read the CDATA between two tags and adds it to the current element
    private void readCData(char first)
     throws ResourceException
      {
      String text = ""+first;
      char ch;
      
      // Everything up to the next '<' is kept, inner and trailing whitespace included.
      while ((ch = readChar()) != LT)
        {
        if (ch == EOF)
          throw new ResourceException("Unexpected end of file reached while reading cddata");
          
        text += ch;
        }
        
      // Pushes the '<' back so the loop in parse reads it and dispatches the next tag.
      bufferPos --;
      // Text that comes before the root element has no parent and is dropped.
      if (current == null)
        return;
      if (decodeEntities)
        current.addChild(new XmlText(current, XmlUtil.decodeText(text)));
      else
        current.addChild(new XmlText(current, text));
      }
    
    
    
    // reads a closing tag </elementname   
    private void readClosingTag()
     throws ResourceException
      {
      String name = "";
      char ch;
      
      while ((ch = readChar()) != GT)
        {
        if (ch == EOF)
          throw new ResourceException("Unexpected end of file reached while reading a new element");

        name += ch;
        }

      // The name is every character up to '>'. So '</a >' reads as 'a ' and fails the match
      // against 'a'. After a match, current moves to the parent, which becomes null once the root
      // closes.
      if (!current.getName().equals(name))
        throw new ResourceException("The closing tag '"+name+"' does not correspond to the element '"+current.getName());

      // go up in the tree
      current = current.getParent();
      }


    // reads a standard element tag   name attributes... />
    private void readElement(char ch)
     throws ResourceException
      {
      String name = ""+ch;
      // The name ends at whitespace, '>' or '/', and that terminating character stays in ch for
      // the attribute loop. '<a/>' and '<a>' therefore skip the loop at once.
      while (!isWhitespace(ch = readChar()) && ch != GT && ch != SLASH)
        {
        if (ch == EOF)
          throw new ResourceException("Unexpected end of file reached while reading a new element");

        name += ch;
        }

      XmlElement element = new XmlElement(current, name);
      
      String attrName = "";
      String value = "";
      
      // after each attribute the character following the closing quote is read
      for (; ch != GT && ch != SLASH; ch = readChar())
        {
        // Reads the character after the one that ended the name or the previous attribute,
        // skipping whitespace; a '/' or '>' here ends the tag.
        ch = readChar();
        while (isWhitespace(ch))
          ch = readChar();
        if (ch == EOF)
          throw new ResourceException("Unexpected end of file reached while reading an element : "+name);
        else
        if (ch == SLASH || ch == GT)
          break;
          
        // read the attribute name
        attrName += ch;  // first char
        // The name runs up to '=', so spaces before it are collected and removed by the trim
        // below: a = "1" gives the name a.
        while ((ch = readChar()) != '=')
          {
          if (ch == EOF)
            throw new ResourceException("Unexpected end of file reached while reading an attribute of the element : "+name+", read attribute is '"+attrName+"'");

          attrName +=ch;
          }

        char quote;
        
        // skip whitespaces
        while (isWhitespace(quote = readChar()));

        // The value then runs to the same kind of quote that opened it, so x="it's" keeps the
        // apostrophe.
        if (quote != QUOT && quote != APOS)
          throw new ResourceException("Quotes expected while reading the element : "+name+" ; '"+quote+"' found");
           

        // read the attribute value
        while ((ch = readChar()) != quote)
          {
          if (ch == EOF)
            throw new ResourceException("Unexpected end of file reached while reading an attribute of the element : "+name);

          value += ch;
          }

        // decodeEntities does not apply to attribute values.
        element.addAttribute(new XmlAttribute(attrName.trim(), value));
        
        value = "";
        attrName = "";
        }

      // The first element becomes the root and is not added as a child. Every later element is
      // appended to current. A self-closing element leaves current unchanged, while any other
      // element becomes current so that its content and closing tag attach to it.
      if (root == null)
        root = element;
      else
        {
        current.addChild(element);
        }
        
      // element is empty
      if (ch == SLASH)
        {
        // check last closing char
        if (readChar() != GT)
          throw new ResourceException("Invalid end of the element : "+current.getName());
        }
      else
        current = element;
      }
    
    // read a special content
    private void readSpecial()
     throws ResourceException
      {
      // Called after '<!'. A dash must be followed by another dash to open a comment; anything
      // else is read as a keyword, and only DOCTYPE and [CDATA[ are accepted.
      char ch = readChar();
      
      if (ch == DASH)  // comment
        {
        if ((ch = readChar()) == DASH)
          {
          String comment = "";
          String end = "";
          
          // end holds dashes that may begin '-->'. Once end stops being a prefix of '-->', it is
          // moved into the comment text. For a-b--> the dash and then b give -b, which is flushed,
          // leaving the comment a-b before '-->' closes it.
          while (true)
            {
            ch = readChar();
            if (ch == EOF)
              throw new ResourceException("Unexpected end of file reached while reading a comment : "+comment);
              
            if (end.length() > 0)
              {
              end += ch;
              if (end.equals("-->"))
                break;
              else
              if (!"-->".startsWith(end))
                {
                comment += end;
                end = "";
                }
              }
            else  
            if (ch == DASH)
              end += DASH;
            else
              comment += ch;
            }
        
          // Comments that come before the root element are dropped.
          if (current != null)
            current.addChild(new XmlCommentNode(current, comment));

          }
        else
          throw new ResourceException("Unknown XML syntax : '<!-"+ch+"'");
        }
      else  
        {
        String entity = ""+ch;
        
        // The keyword runs up to the first whitespace, e.g. "DOCTYPE" in "<!DOCTYPE html>", or ends
        // once "[CDATA[" has been read.
        while (!entity.equals("[CDATA[") && !isWhitespace(ch = readChar()))
          {
          if (ch == EOF)
            throw new ResourceException("Unexpected end of file reached while reading XML special content  : '"+entity+"'");

          entity += ch;
          }
      
        if (entity.equals("DOCTYPE"))
          {
          // DOCTYPE content is skipped up to the first '>' and not stored.
          while ((ch = readChar()) != GT)
            {
            if (ch == EOF)
              throw new ResourceException("Unexpected end of file reached while reading DOCTYPE");
            }
          }
        else  
        if (entity.startsWith("[CDATA"))
          {
          // entity begins as the seven characters [CDATA[ and collects the content plus both
          // closing brackets; a non-empty end means the previous character was ']'.
          String end = "";
          
          while (true)
            {
            ch = readChar();
            if (ch == EOF)
              throw new ResourceException("Unexpected end of file reached while reading CDATA");
            else  
            if (ch == RBRACKET)
              {
              // Two ']' in a row end the section, and the trailing '>' is consumed with them.
              if (end.length() != 0)
                { entity += RBRACKET;
                // Strips the seven-character prefix and the two brackets, so [CDATA[x<y]] gives
                // x<y. The text is stored as is, with no entity decoding.
                current.addChild(new XmlText(current, entity.substring(7, entity.length() - 2)));
                // If the next character is not '>', it is pushed back for the main loop.
                if (readChar() != GT)
                  bufferPos --;
                break;
                }
              else
                end += RBRACKET;
              }
            else 
            if (end.length() > 0)
              end = "";
            
            entity += ch;
            }
          }
        else
          throw new ResourceException("Unknown XML syntax : '<!"+entity+"'");
          
        }
      }


    // read an XML header <? ... ?>
    private void readHeader()
     throws ResourceException
      {
      // Skips everything up to '?>'; nothing in the header is kept.
      char ch, ch2;
      
      do
        {
        ch = readChar();
        if (ch == EOF)
          throw new ResourceException("Unexpected end of file reached while reading the header");
          
        if (ch == QUESTION && (ch2 = readChar()) == GT)
          break;
        }
      while (true);
      }


    private boolean isNewlineOrTab(char c)
      {
      return (c == NEWLINE) || (c == CARRIAGE_RETURN) || (c == TAB);
      }


    private boolean isWhitespace(char c)
      {
      return (c == SPACE) || (c == NEWLINE) || (c == CARRIAGE_RETURN) || (c == TAB);
      }

  }
