/*
 * Holds a page's five boundary boxes, prints them, and draws the crop, bleed, trim and art boxes
 * as coloured outlines.
 */
package unnamed;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.LineStyle;
import garrovel.dexter.PDFDisplayProps;

public class ViewBoxes extends BaseState {

	/**
	 * Each box stays null until it is assigned, and the media box is never drawn.
	 */
	public Bounds3 mediaBox = null;
	public Bounds3 cropBox = null;
	public Bounds3 bleedBox = null;
	public Bounds3 trimBox = null;
	public Bounds3 artBox = null;

	final Page page;

	public ViewBoxes(Page p) {
                super("ViewBoxes", p);
		page = p;
	}

        @Override
        public String sticker() { return title; }

	@Override
        public String toString() {
		// A missing bleed, trim or art box prints as "[null]".
		return title + 
			"\nMediaBox" + mediaBox +
			"\nCropBox" + cropBox +
			"\nBleedBox" + (bleedBox == null ? "[null]" : bleedBox) +
			"\nTrimBox" + (trimBox == null ? "[null]" : trimBox) +
			"\nArtBox" + (artBox == null ? "[null]" : artBox);
	}

        @Override
	public void draw(Canvas c, PDFDisplayProps p) {
		// The clip is cleared first so no earlier clip limits the outlines.
		c.setClip(null);
		c.drawShape(p.shapeTransform(cropBox), null, Color3.RED.alpha(1.0), LineStyle.PRIMARY);
		// Each optional box is drawn only when set: bleed in green with the primary style, trim in
		// blue and art in yellow with the secondary style.
		if (bleedBox != null)
			c.drawShape(p.shapeTransform(bleedBox), null, Color3.GREEN.alpha(1.0), LineStyle.PRIMARY);
		if (trimBox != null)
			c.drawShape(p.shapeTransform(trimBox), null, Color3.BLUE.alpha(1.0), LineStyle.SECONDARY);
		if (artBox != null)
			c.drawShape(p.shapeTransform(artBox), null, Color3.YELLOW.alpha(1.0), LineStyle.SECONDARY);
	}
}
