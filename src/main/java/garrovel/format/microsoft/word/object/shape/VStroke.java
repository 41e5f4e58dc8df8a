/*
 * Writes a stroke element in the v: namespace whose single joinstyle attribute comes from the
 * public join field, which starts as miter.
 */
package garrovel.format.microsoft.word.object.shape;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

public class VStroke extends WContent {

	public static final String JOIN_MITER = "miter";
	
	public String join = JOIN_MITER;

	public VStroke(MsNode parent, String joinStyle) {
		super(WordTag.stroke, parent);
		ns = "v:";
	}
	
	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
		w.attribute("joinstyle", join);
		return children();
	}

}
