/*
 * Writes a lock element in the o: namespace with two fixed attribute values, v:ext of edit and
 * aspectratio of t, then hands back its children for writing.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class OLock extends WContent {

	public OLock(MsNode parent) {
		super(WordTag.lock, parent);
		ns = "o:";
	}

	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("v:ext", "edit");
		w.attribute("aspectratio", "t");
		return children();
	}

}
