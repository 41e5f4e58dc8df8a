/*
 * Text node holding a string that is written out as the element's text content.
 */
package garrovel.format.microsoft.word.object;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WText extends MsEntry
  {
    public String content;
    
    public WText(MsNode parent, String content)
      {
        super(WordTag.t,parent);
        this.content = content;
      }
    
    @Override
    public Collection<? extends MsNode> writeAttributes(XmlWriter xml)
      {
        // Leading or trailing whitespace makes trim shorten the string, so xml:space="preserve" is
        // emitted to keep those spaces; for example, " a" goes from length 2 to 1.
        if (this.content.trim().length()!=this.content.length())
          xml.attribute("xml:space","preserve");
        xml.text(this.content);
        // Children are still returned so the writer can continue with them.
        return children();
      }
    
    @Override
    public String sticker()
      {
        return super.sticker()+"["+this.content+"]";
      }
    
  }
