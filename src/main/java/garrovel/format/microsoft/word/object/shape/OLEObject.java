/*
 * Reads the attributes of an embedded-object element into string fields, each starting empty so a
 * missing attribute leaves an empty string rather than null.
 */
package garrovel.format.microsoft.word.object.shape;

import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;

public class OLEObject extends MsNode {

	private String objectId = "";
	private String type = "";
	private String progId = "";
	private String shapeId = "";
	private String drawAspect = "";
	private String ressourceId = "";
	
	public OLEObject(MsNode parent) {
		super("o:OLEObject", parent);
	}

	@Override
	public void readAttributes(XmlReader r) {
		objectId = r.value(ns("id"), objectId);
		type = r.value(ns("Type"), type);
		progId = r.value(ns("ProgID"), progId);
		shapeId = r.value(ns("ShapeID"), shapeId);
		drawAspect = r.value(ns("DrawAspect"), drawAspect);
		// Reads into objectId a second time, so when both id and ObjectID are present the ObjectID
		// value is kept; without ObjectID the id value stays.
		objectId = r.value(ns("ObjectID"), objectId);
		ressourceId = r.value(ns("r:id"), ressourceId);
	}

	public String getObjectId() {
		return objectId;
	}

	public String getType() {
		return type;
	}

	public String getProgId() {
		return progId;
	}

	public String getShapeId() {
		return shapeId;
	}

	public String getDrawAspect() {
		return drawAspect;
	}

	public String getRessourceId() {
		return ressourceId;
	}
	
}
