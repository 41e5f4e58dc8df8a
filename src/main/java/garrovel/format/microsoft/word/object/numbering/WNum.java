/*
 * Reads a numbering instance: its w:numId attribute gives the instance id, and its w:abstractNumId
 * child is kept so the instance can report which definition it uses.
 */
package garrovel.format.microsoft.word.object.numbering;

import garrovel.common.Log;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WNum extends MsNode {

	private int numberId;

	private WAbstractNumId abstractNum;
	
	public WNum(MsNode parent) {
		super(WordTag.num, parent);
	}

	@Override
	public XmlChild newChild(XmlReader r) {
		if (r.isTag("w:abstractNumId")) {
			abstractNum = new WAbstractNumId(this);
			return abstractNum;
		}
		Log.debug(this, " - unknown: " + r.tag());
		return super.newChild(r);
	}

	@Override
	public void readAttributes(XmlReader r) {
		r.attributeNames().forEach(
				k -> {
					String v = r.value(k, "");
					switch (k) {
					case "w:numId":
						numberId = Integer.parseInt(v);
						break;
					default:
						Log.debug(this, ".readAttribute - unknown: " + k);
					}
					attributes.put(k, v);
				});
	}

	public int getNumberId() {
		return numberId;
	}
	
	/**
	 * Reads through the child node, which is only set once a w:abstractNumId child has been read;
	 * before that the field is null.
	 */
	public int getAbstractNumberId() {
		return abstractNum.getAbstractNumberId();
	}
	
}
