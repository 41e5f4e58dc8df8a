/*
 * Reads a w:object and keeps its VML shape or group, so the relationship id of the image that
 * stands for the object can be found. Shape types and the OLE object element also become nodes but
 * are not kept in fields.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.drawing.VGroup;
import garrovel.format.microsoft.word.object.shape.OLEObject;
import garrovel.format.microsoft.word.object.shape.VShape;
import garrovel.format.microsoft.word.object.shape.VShapeType;

/**
 * An embedded object (w:object) shown through a VML shape or group.
 */
public class WObject extends MsNode
   {
   private VShape shape;
   private VGroup group;

   public WObject(MsNode parent)
      {
      super(WordTag.object,parent);
      }

   /** The relationship id of the image that shows the object, or null. */
   public String getImageDataId()
      {
      // The shape's image data id is preferred, and a group answers with its own group id. Null
      // comes back when neither was read.
      return shape != null ? shape.getImageDataId() : group != null ? group.getGroupId() : null;
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         case "v:shape":
            return shape = new VShape(this);
         case "v:group":
            return group = new VGroup(this);
         case "v:shapetype":
            return new VShapeType(this,stub.value("id",""));
         case "o:OLEObject":
            return new OLEObject(this);
         }
      return super.newChild(stub);
      }
   }
