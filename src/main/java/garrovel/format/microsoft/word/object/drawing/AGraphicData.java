/*
 * Keeps the pic:pic child created during parsing and forwards the id request to it.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class AGraphicData extends MsNode
  {
    private PicPic pic;
    
    public AGraphicData(MsNode parent)
      {
        super(WordTag.graphicData,parent);
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            case "pic:pic":
              pic = new PicPic(this);
              return pic;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
      }
    
    public String getGraphicDataId()
      {
        // Reads pic, which is set only when a pic:pic element was parsed; graphic data of any
        // other kind leaves it null.
        return pic.getPicPicId();
      }
  }
