/*
 * Picture fill node that keeps its a:blip child and returns that child's embed id on request.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class PicBlipFill extends MsNode
  {
    private ABlip blip;
    
    public PicBlipFill(MsNode parent)
      {
        super(WordTag.picBlipFill,parent);
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            // Source-rectangle and stretch settings go to the base class silently; only
            // unrecognized tags are printed.
            case "a:srcRect":
            case "a:stretch":
              break;
            case "a:blip":
              this.blip = new ABlip(this);
              return this.blip;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
      }
    
    public String getPicBlipFillId()
      {
        // Needs an a:blip child to have been parsed, because blip is assigned nowhere else.
        return this.blip.getABlipId();
      }
  }
