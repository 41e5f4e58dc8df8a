/*
 * Writes a path element in the v: namespace with three fixed attributes, o:extrusionok,
 * gradientshapeok and o:connecttype, and no state of its own; its children follow as returned by
 * writeAttributes.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class VPath extends WContent {

	public VPath(MsNode parent) {
		super(WordTag.path, parent);
		ns = "v:";
	}
	
	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("o:extrusionok", "f");
		w.attribute("gradientshapeok", "t");
		w.attribute("o:connecttype", "rect");
		return children();
	}

}
