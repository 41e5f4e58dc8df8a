/*
 * Picture node in the drawing chain. It records its pic:blipFill child and delegates getPicPicId
 * to it, while non-visual and shape properties are accepted without logging.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class PicPic extends MsNode
  {
    private PicBlipFill blipFill;
    
    public PicPic(MsNode parent)
      {
        super(WordTag.picPic,parent);
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            case "pic:nvPicPr":
            case "pic:spPr":
              break;
            case "pic:blipFill":
              this.blipFill = new PicBlipFill(this);
              return this.blipFill;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
      }
    
    public String getPicPicId()
      {
        // Same precondition as the rest of the chain: blipFill is set only from a parsed
        // pic:blipFill element.
        return this.blipFill.getPicBlipFillId();
      }
  }
