/*
 * Image reference node. readAttributes stores the r:embed relationship id and the cstate value,
 * and getABlipId returns the embed id to PicBlipFill, the last link of the drawing id chain.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class ABlip extends MsNode
  {
    private String embedId;
    private String compressionState;
        
    public ABlip(MsNode parent)
      {
        super(WordTag.aBlip,parent);
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            // An a:extLst child is passed to the base class without logging; any other tag is also
            // passed on but printed first.
            case "a:extLst":
              break;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
      }
    
    @Override
    public void readAttributes(XmlReader xml)
      {
        this.embedId = xml.value(ns("r:embed"),this.embedId);
        this.compressionState = xml.value(ns("cstate"),this.compressionState);
      }
    
    public String getABlipId()
      {
        return this.embedId;
      }
  }
