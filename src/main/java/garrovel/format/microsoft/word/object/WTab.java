/*
 * Tab stop node. It stores the raw w:pos and w:val attributes, and pos() converts the position
 * through Units for callers.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.graphics.Units;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WTab extends MsNode
  {
    public float pos;
    public String val;
    
    public WTab(MsNode parent)
      {
        super(WordTag.tab,parent);
        // NaN marks an absent position; pos() passes it through unconverted instead of feeding it
        // to Units.convert.
        this.pos = Float.NaN;
        this.val = "";
      }
    
    /** FUNCTIONS
     *
     */
    public float pos()
      {
        return Float.isNaN(pos)?Float.NaN: Units.convert(pos);
      }
    
    /** XML BUILD
     *
     */
    @Override
    public void readAttributes(XmlReader xml)
      {
        this.pos = xml.value("w:pos",this.pos);
        this.val = xml.value("w:val",this.val);
        super.readAttributes(xml);
      }
    
  }
