/*
 * Shape group node. During parsing it creates typed children for shapes, OLE objects and shape
 * types, keeping only the shapes in a list. getGroupId then scans those shapes in parse order and
 * returns the first image data id found.
 */
package garrovel.format.microsoft.word.object.drawing;

import java.util.ArrayList;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.shape.OLEObject;
import garrovel.format.microsoft.word.object.shape.VShape;
import garrovel.format.microsoft.word.object.shape.VShapeType;

public class VGroup extends MsNode
  {
    private ArrayList<VShape> shapes;
    
    public VGroup(MsNode parent)
      {
        super(WordTag.group,parent);
        // Initialized here so that getGroupId returns an empty string, rather than failing, on a
        // group with no shapes.
        this.shapes = new ArrayList<>();
      }
    
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        switch (xml.tag())
          {
            case "v:shape":
              VShape s = new VShape(this);
              this.shapes.add(s);
              return s;
            case "o:OLEObject":
              return new OLEObject(this);
            case "v:shapetype":
              // The shape type receives its id attribute directly, with an empty string as the
              // fallback.
              return new VShapeType(this,xml.value("id",""));
              
            default:
              return super.newChild(xml);
          }
      }
    
    public String getGroupId()
      {
        for (VShape vs: this.shapes)
          if (vs.getImageDataId()!=null)
            return vs.getImageDataId();
        // An empty string rather than null signals that no shape carried image data.
        return "";
      }
    
  }
