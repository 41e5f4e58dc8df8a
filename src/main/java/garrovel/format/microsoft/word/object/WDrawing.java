/*
 * Reads a w:drawing and remembers its wp:inline or wp:anchor child, so the relationship id of its
 * image can be asked for later.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.drawing.WPAnchor;
import garrovel.format.microsoft.word.object.drawing.WPInline;

/**
 * A DrawingML picture (w:drawing), inline or anchored.
 */
public class WDrawing extends MsNode
   {
   private WPInline inline;
   private WPAnchor anchor;

   public WDrawing(MsNode parent)
      {
      super(WordTag.drawing,parent);
      }

   /** The relationship id of the picture's image, or null. */
   public String getGraphicsId()
      {
      // The inline child wins when both were read. Both fields stay null until newChild has met
      // one of them, which gives null.
      return inline != null ? inline.getGraphicId() : anchor != null ? anchor.getGraphicId() : null;
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         // Assigning while returning keeps a reference to the node handed to the reader. A later
         // element with the same tag replaces it.
         case "wp:inline":
            return inline = new WPInline(this);
         case "wp:anchor":
            return anchor = new WPAnchor(this);
         }
      return super.newChild(stub);
      }
   }
