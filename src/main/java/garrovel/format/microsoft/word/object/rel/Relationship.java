/*
 * Builds one relationship element for writing, holding an id, a type and a target that are emitted
 * as the Id, Type and Target attributes.
 */
package garrovel.format.microsoft.word.object.rel;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;

public class Relationship extends MsNode {

	public static final String TAG = "Relationship";
	public static final String TYPE_IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
	
	public String id;
	public String type;
	/**
	 * The constructor always assigns target, so this initial value is replaced.
	 */
	public String target = "media/image1.jpeg";
	
	public Relationship(MsNode parent, String id, String type, String target) {
		super(TAG, parent);
		this.id = id;
		// A null type falls back to the image relationship type.
		this.type = (type == null) ? TYPE_IMAGE : type;
		this.target = target;
	}

	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("Id", id);
		w.attribute("Type", type);
		w.attribute("Target", target);
		return children();
	}

}
