/*
 * Writes an image-data element in the v: namespace whose r:id attribute carries the relationship
 * id and o:title the image name, both given at construction and written as they are.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class VImageData extends WContent {

	public String id;
	public String name;
	
	public VImageData(MsNode parent, String id, String name) {
		super(WordTag.imagedata, parent);
		ns = "v:";
		this.id = id;
		this.name = name;
	}
	
	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("r:id", id);
		w.attribute("o:title", name);
		return children();
	}

}
