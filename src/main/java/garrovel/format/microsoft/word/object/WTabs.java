/*
 * Container for tab stops. newChild builds a WTab for each w:tab element during parsing, and
 * tabs() later collects those children back as an array.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WTabs extends MsNode
  {
    public WTabs(MsNode parent)
      {
        super(WordTag.tabs, parent);
      }
    
    
    public WTab[] tabs()
      {
        DocumentList<WTab> ts = new DocumentList<>();
        // Filtering by tag skips any other child kind handed to the base class. Order follows the
        // children, and a node with no tabs gives an empty array.
        for (MsNode c : this)
          if (c.is(WordTag.tab))
            ts.add((WTab)c);
        return ts.toArray(new WTab[0]);
      }
    
      /** XML BUILD
       */
      @Override
      public XmlChild newChild(XmlReader xml)
          {
              switch (xml.tag())
              {
                  case "w:tab":
                      return new WTab(this);
                  default:
                      return super.newChild(xml);
              }
          }
    
    
  }
