/*
 * Anchor drawing node. It reads the distB, distT, distL and distR distances and keeps its
 * a:graphic child. getGraphicId reaches the embedded image id through AGraphic, AGraphicData,
 * PicPic, PicBlipFill and ABlip in turn.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WPAnchor extends MsNode
  {
    private float distBottom;
    private float distTop;
    private float distLeft;
    private float distRight;
    private AGraphic graphic;
    
    public WPAnchor(MsNode parent)
      {
        super(WordTag.anchor,parent);
        // Zero is the starting value, handed to the reader as each distance attribute's fallback.
        this.distBottom = 0.0f;
        this.distTop = 0.0f;
        this.distLeft = 0.0f;
        this.distRight = 0.0f;
      }
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            case "a:graphic":
              this.graphic = new AGraphic(this);
              return this.graphic;
            default:
              // Unlike WPInline, unrecognized tags go to the base class without being printed.
              return super.newChild(xml);
          }
      }
    
    @Override
    public void readAttributes(XmlReader xml)
      {
        this.distBottom = xml.value(ns("distB"),this.distBottom);
        this.distTop = xml.value(ns("distT"),this.distTop);
        this.distLeft = xml.value(ns("distL"),this.distLeft);
        this.distRight = xml.value(ns("distR"),this.distRight);
      }
    
    public String getGraphicId()
      {
        // Requires a parsed a:graphic child, because graphic is set only in newChild.
        return this.graphic.getGraphicId();
      }
  }
