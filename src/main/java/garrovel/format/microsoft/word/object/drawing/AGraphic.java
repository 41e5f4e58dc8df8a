/*
 * Graphic wrapper that keeps its a:graphicData child and forwards getGraphicId to it. It is one
 * step in the chain from inline or anchor drawings down to the embedded image id.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class AGraphic extends MsNode
  {
    private AGraphicData graphicData;
    
    public AGraphic(MsNode parent)
      {
        super(WordTag.graphic,parent);
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            case "a:graphicData":
              // A later a:graphicData replaces the stored one, so getGraphicId follows the last
              // occurrence.
              this.graphicData = new AGraphicData(this);
              return this.graphicData;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
      }
    
    public String getGraphicId()
      {
        return this.graphicData.getGraphicDataId();
      }
  }
