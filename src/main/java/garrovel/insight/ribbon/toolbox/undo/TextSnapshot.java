/*
 * Extends the leaf capture with text styling: font name and size, decoration, mode, and script
 * offsets and scale. feed first lets LeafSnapshot restore the leaf attributes and then writes the
 * text ones. equals and hashCode build on the parent's and add the new fields, so
 * Snapshot.captureText can share one instance per distinct state.
 */
package garrovel.insight.ribbon.toolbox.undo;

import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDText;

/**  Stores all attributes of a single text object.
 */
public class TextSnapshot extends LeafSnapshot {

	public String fontname;
	public float fontsize;
	public String decoration;
	public String mode;
	/**
	 * Unless the node is an OCDText, these keep 0, 0 and 1, the strings stay null and fontsize
	 * stays 0.
	 */
	public float scriptDx = 0;
	public float scriptDy = 0;
	public float scriptScale = 1;

	public TextSnapshot(OCDNode node) {
		super(node);
		if (node instanceof OCDText) {
			var text = (OCDText)node;
			fontname = text.fontname();
			fontsize = text.fontsize();
			decoration = text.decoration();
			mode = text.mode();
			scriptDx = text.scriptDx();
			scriptDy = text.scriptDy();
			scriptScale = text.scriptScale();
		}
	}
	
	@Override
	public void feed(OCDNode node) {
		// LeafSnapshot's attributes are applied before the text-specific ones; a node that is not
		// an OCDText receives only those.
		super.feed(node);
		if (node instanceof OCDText) {
			var text = (OCDText)node;
			text.setFontname(fontname);
			text.setFontsize(fontsize);
			text.setDecoration(decoration);
			text.setMode(mode);
			text.setScriptDx(scriptDx);
			text.setScriptDy(scriptDy);
			text.setScriptScale(scriptScale);
		}
	}
	
	@Override
	public int hashCode() {
		// Chains on LeafSnapshot's hash with multiplier 23; each float enters through
		// floatToIntBits, matching the bit comparison in equals.
		int hash = super.hashCode();
		hash = 23 * hash + (this.fontname != null ? this.fontname.hashCode() : 0);
		hash = 23 * hash + Float.floatToIntBits(this.fontsize);
		hash = 23 * hash + (this.decoration != null ? this.decoration.hashCode() : 0);
		hash = 23 * hash + (this.mode != null ? this.mode.hashCode() : 0);
		hash = 23 * hash + Float.floatToIntBits(this.scriptDx);
		hash = 23 * hash + Float.floatToIntBits(this.scriptDy);
		hash = 23 * hash + Float.floatToIntBits(this.scriptScale);
		return hash;
	}
	
	@Override
	public boolean equals(Object o) {
		// The parent comparison runs first, so two text snapshots are equal only when every leaf
		// field and every text field match.
		if (!super.equals(o)) {
			return false;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		final TextSnapshot other = (TextSnapshot) o;
		if ((this.fontname == null) ? (other.fontname != null) : !this.fontname.equals(other.fontname)) {
			return false;
		}
		if (Float.floatToIntBits(this.fontsize) != Float.floatToIntBits(other.fontsize)) {
			return false;
		}
		if ((this.decoration == null) ? (other.decoration != null) : !this.decoration.equals(other.decoration)) {
			return false;
		}
		if ((this.mode == null) ? (other.mode != null) : !this.mode.equals(other.mode)) {
			return false;
		}
		if (Float.floatToIntBits(this.scriptDx) != Float.floatToIntBits(other.scriptDx)) {
			return false;
		}
		if (Float.floatToIntBits(this.scriptDy) != Float.floatToIntBits(other.scriptDy)) {
			return false;
		}
		if (Float.floatToIntBits(this.scriptScale) != Float.floatToIntBits(other.scriptScale)) {
			return false;
		}
		return true;
	}

}
