/*
 * Inline drawing node, parallel to WPAnchor. It reads the distB, distT, distL and distR distances
 * and keeps the a:graphic child, and getGraphicId follows the same delegation chain down to the
 * ABlip embed id. Extent, effect extent, document properties and frame properties are passed to
 * the base class without logging.
 */
package garrovel.format.microsoft.word.object.drawing;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WPInline extends MsNode
  {
    private float distBottom;
    private float distTop;
    private float distLeft;
    private float distRight;
    private AGraphic graphic;
    
    public WPInline(MsNode parent)
      {
        super(WordTag.inline,parent);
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
            // These tags fall through to the base class silently; any tag not listed here is
            // printed before being passed on.
            case "wp:extent":
            case "wp:effectExtent":
            case "wp:docPr":
            case "wp:cNvGraphicFramePr":
              break;
            case "a:graphic":
              this.graphic = new AGraphic(this);
              return this.graphic;
            default:
              System.out.println(this+" "+xml.tag());
          }
        return super.newChild(xml);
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
        // Only valid after an a:graphic child was parsed, since that is the sole place graphic is
        // assigned.
        return this.graphic.getGraphicId();
      }
    
  }
