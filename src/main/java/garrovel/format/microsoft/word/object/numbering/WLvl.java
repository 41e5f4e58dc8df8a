/*
 * Reads one level of a numbering definition: the w:ilvl attribute gives its index, and the w:start
 * and w:lvlText children supply the start value and level text, read off each child tag as it
 * opens.
 */
package garrovel.format.microsoft.word.object.numbering;

import garrovel.common.Log;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WLvl extends MsNode {

	private int level;
	/**
	 * Starts at 1 so a level without a w:start child still counts from one.
	 */
	private int startValue = 1;
	private String levelText;
	
	public WLvl(MsNode parent) {
		super(WordTag.lvl, parent);
	}

	@Override
	public XmlChild newChild(XmlReader r) {
		// Takes each child's w:val with the current value as fallback, so w:val of 3 on w:start
		// gives 3; every child, known or not, still goes on to the parent handling.
		switch (r.tag()) {
		case "w:start" :
			startValue = r.intValue("w:val", startValue);
			break;
		case "w:lvlText" :
			levelText = r.value("w:val", levelText);
			break;
		default:
			Log.debug(this, ".newChild - unknown: " + r.tag());
			break;
		}
		return super.newChild(r);
	}

	@Override
	public void readAttributes(XmlReader r) {
		r.attributeNames().forEach(
				k -> {
					String v = r.value(k, "");
					switch (k) {
					case "w:ilvl":
						// An empty or non-numeric w:ilvl makes parseInt throw.
						setLevel(Integer.parseInt(v));
						break;
					default:
						Log.debug(this, ".readAttribute - unknown: " + k);
					}
					attributes.put(k, v);
				});
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStartValue() {
		return startValue;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public String getLevelText() {
		return levelText;
	}

	public void setLevelText(String levelText) {
		this.levelText = levelText;
	}
	
}
