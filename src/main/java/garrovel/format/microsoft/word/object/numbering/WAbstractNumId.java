/*
 * Reads the reference element inside a numbering instance, turning its w:val attribute into the
 * integer id of the definition it points to and keeping all attributes in the shared map.
 */
package garrovel.format.microsoft.word.object.numbering;

import garrovel.common.Log;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WAbstractNumId extends MsNode {

	private int abstractNumberId;
	
	public WAbstractNumId(MsNode parent) {
		super(WordTag.abstractNumId, parent);
	}

	@Override
	public void readAttributes(XmlReader r) {
		r.attributeNames().forEach(
				k -> {
					String v = r.value(k, "");
					switch (k) {
					case "w:val":
						// An empty or non-numeric value makes parseInt throw.
						setAbstractNumberId(Integer.parseInt(v));
						break;
					default:
						Log.debug(this, ".readAttribute - unknown: " + k);
					}
					attributes.put(k, v);
				});
	}

	public int getAbstractNumberId() {
		return abstractNumberId;
	}

	public void setAbstractNumberId(int abstractNumberId) {
		this.abstractNumberId = abstractNumberId;
	}
	
}
