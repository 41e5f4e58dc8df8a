/*
 * Reads a numbering definition element. Its attributes give a numeric id and a restart value, and
 * each w:lvl child becomes a level node, collected in order, which getLevel later searches by
 * level index.
 */
package garrovel.format.microsoft.word.object.numbering;

import java.util.ArrayList;

import garrovel.common.Log;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WAbstractNum extends MsNode {

	private int numberId;
	private int restartNumbering;
	private ArrayList<WLvl> levels = new ArrayList<WLvl>();
	
	public WAbstractNum(MsNode parent) {
		super(WordTag.abstractNum, parent);
	}

	@Override
	public XmlChild newChild(XmlReader r) {
		if (r.isTag("w:lvl")) {
			WLvl l = new WLvl(this);
			levels.add(l);
			return l;
		}
		Log.debug(this, " - unknown: " + r.tag());
		return super.newChild(r);
	}

	@Override
	public void readAttributes(XmlReader r) {
		// Parses the known attributes with Integer.parseInt, so an empty or non-numeric value
		// throws; every attribute, known or not, is also kept in attributes.
		r.attributeNames().forEach(
				k -> {
					String v = r.value(k, "");
					switch (k) {
					case "w:abstractNumId":
						setNumberId(Integer.parseInt(v));
						break;
					case "w15:restartNumberingAfterBreak":
						setRestartNumbering(Integer.parseInt(v));
						break;
					default:
						Log.debug(this, ".readAttribute - unknown: " + k);
					}
					attributes.put(k, v);
				});
	}
	
	public int getRestartNumbering() {
		return restartNumbering;
	}

	public void setRestartNumbering(int restartNumbering) {
		this.restartNumbering = restartNumbering;
	}
	
	public int getNumberId() {
		return numberId;
	}

	public void setNumberId(int numberId) {
		this.numberId = numberId;
	}
	
	/**
	 * Scans from the last level back, so if two children share an index the later one wins;
	 * returns null when no level matches.
	 */
	public WLvl getLevel(int level) {
		for (int i = levels.size()-1; i >= 0; i--) {
			WLvl l = levels.get(i);
			if (l.getLevel() == level)
				return l;
		}
		return null;
	}
	
}
