/*
 * Captures the painting attributes of a leaf node (z-order, stroke, transform, colours, clip id
 * and blend mode) and writes them back through feed, on top of the empty base Snapshot. Equality
 * and hashing cover every captured field, so Snapshot.get can share one instance per distinct
 * state. The transform is stored without translation, so feeding it back restyles a leaf without
 * moving it.
 */
package garrovel.insight.ribbon.toolbox.undo;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Stroke;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPaintableLeaf;

import unnamed.AffineMatrix;

/** Stores all attributes of a single leaf object.
 *
 */
public class LeafSnapshot extends Snapshot {
	
	/**
	 * These defaults stay in place when the captured node is not an OCDPaintableLeaf.
	 */
	public float zOrder = 0;
	public Stroke stroke = null;
	public AffineMatrix transform = null;
	public int fillColor = Color3.BLACK.argb();
	public int strokeColor = Color3.BLACK.argb();
	public String clipPointer = "c0";
	public String blendMode = "normal";

	public LeafSnapshot(OCDNode node) {
		super(node);
		if (node instanceof OCDPaintableLeaf) {
			var leaf = (OCDPaintableLeaf)node;
			zOrder = leaf.zOrder;
			stroke = leaf.stroke().copy();
			transform = leaf.transform().withoutTranslation();
			fillColor = leaf.fillColor().argb();
			strokeColor = leaf.strokeColor().argb();
			clipPointer = leaf.clipID();
			blendMode = leaf.blendMode();
		}
	}
	
	@Override
	public void feed(OCDNode node) {
		super.feed(node);
		if (node instanceof OCDPaintableLeaf) {
			var leaf = (OCDPaintableLeaf)node;
			leaf.zOrder = zOrder;
			leaf.setStroke(stroke);
			// The stored transform is combined with the leaf's present x and y translation, so the
			// object's current position is kept.
			leaf.setTransform(transform.withTranslation(leaf.transform().getXTranslation(),leaf.transform().getYTranslation()));
			leaf.setFillColor(new Color3(fillColor));
			leaf.setStrokeColor(new Color3(strokeColor));
			leaf.setClipID(clipPointer);
			leaf.setBlendMode(blendMode);
		}
	}
	
	@Override
	public int hashCode() {
		int hash = super.hashCode();
		// Starts from Snapshot's constant 31; for zOrder 0 this step gives 89 * 31 + 0 = 2759, and
		// floatToIntBits keeps hashing in line with the bit-level check in equals.
		hash = 89 * hash + Float.floatToIntBits(this.zOrder);
		hash = 89 * hash + (this.stroke != null ? this.stroke.hashCode() : 0);
		hash = 89 * hash + (this.transform != null ? this.transform.hashCode() : 0);
		hash = 89 * hash + this.fillColor;
		hash = 89 * hash + this.strokeColor;
		hash = 89 * hash + (this.clipPointer != null ? this.clipPointer.hashCode() : 0);
		hash = 89 * hash + (this.blendMode != null ? this.blendMode.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		final LeafSnapshot other = (LeafSnapshot) o;
		// Comparing bit patterns makes 0.0f and -0.0f differ and lets NaN equal NaN, unlike a
		// plain float ==.
		if (Float.floatToIntBits(this.zOrder) != Float.floatToIntBits(other.zOrder)) {
			return false;
		}
		if (this.stroke != other.stroke && (this.stroke == null || !this.stroke.equals(other.stroke))) {
			return false;
		}
		if (this.transform != other.transform && (this.transform == null || !this.transform.equals(other.transform))) {
			return false;
		}
		if (this.fillColor != other.fillColor) {
			return false;
		}
		if (this.strokeColor != other.strokeColor) {
			return false;
		}
		if ((this.clipPointer == null) ? (other.clipPointer != null) : !this.clipPointer.equals(other.clipPointer)) {
			return false;
		}
		if ((this.blendMode == null) ? (other.blendMode != null) : !this.blendMode.equals(other.blendMode)) {
			return false;
		}
		return true;
	}

}
