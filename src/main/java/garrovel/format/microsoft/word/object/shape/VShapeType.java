/*
 * Writes a shape-type element in the v: namespace whose id is the type id given at construction,
 * followed by three fixed attributes o:preferrelative, filled and stroked.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class VShapeType extends WContent {

	private String typeId = null;
	
	public VShapeType(MsNode parent, String typeId) {
		super(WordTag.shapetype, parent);
		ns = "v:";
		this.typeId = typeId;
	}
	
	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("id", typeId);
		w.attribute("o:preferrelative", "t");
		w.attribute("filled", "f");
		w.attribute("stroked", "f");
		return children();
	}

}
