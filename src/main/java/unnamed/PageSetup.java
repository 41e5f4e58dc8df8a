/*
 * Holds a page's size and margins in points, plus offsets, scale, copies and page count. setWidth
 * and setHeight run updateFormat, which recomputes orientation and a paper format name by matching
 * the size in millimetres against the US letter, legal and ledger sizes and A0 to A7. The initial
 * field values do not pass through updateFormat.
 */
package unnamed;

/**
 * A class defining setup of a page
 *
 */
public class PageSetup {

	public static final int PORTRAIT = 0;

	public static final int LANDSCAPE = 1;

	private String name = "undef";

	private float rotation = 0;

	/**
	 * The default size is 210 by 297 mm, kept in points.
	 */
	private float width = Units.mmToPoints(210);

	private float height = Units.mmToPoints(297);

	private float marginLeft = Units.mmToPoints(10);

	private float marginTop = Units.mmToPoints(10);

	private float marginRight = Units.mmToPoints(10);

	private float marginBottom = Units.mmToPoints(10);

	private float offsetX = 0;

	private float offsetY = 0;

	private float scale = 0;

	private int copies = 1;

	private String formatName = "undefined paper format";

	private int orientation = LANDSCAPE;

	private int pageCount;

	private boolean customized = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
		// updateFormat gets the new width and the current height. Setting width and then height
		// checks the mixed pair first; only the last call decides orientation and formatName.
		updateFormat(this.width, height);
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
		updateFormat(width, this.height);
	}

	public float getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public float getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(float marginTop) {
		this.marginTop = marginTop;
	}

	public float getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(float marginRight) {
		this.marginRight = marginRight;
	}

	public float getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(float marginBottom) {
		this.marginBottom = marginBottom;
	}

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
		// Both offset setters mark the setup as customized, and nothing here clears that flag.
		customized = true;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		customized = true;
	}

	public boolean isCustomized() {
		return customized;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Updates format
	 *
	 * @param width
	 * @param height
	 */
	private final void updateFormat(float width, float height) {
		// A zero side skips the update, so the previous orientation and format name stay.
		if (width == 0 || height == 0) {
			return;
		}
		// A square page counts as PORTRAIT.
		orientation = (width <= height) ? PORTRAIT : LANDSCAPE;
		float min = Units.pointsToMm(Math.min(width, height));
		float max = Units.pointsToMm(Math.max(width, height));
		// These are exact float comparisons, so a name is set only when the converted size equals
		// a constant exactly.
		if (min == 215.9F) {
			if (max == 279.4F) {
				formatName = "letter US";
				return;
			} else if (max == 355.6F) {
				formatName = "legal US";
				return;
			}
		} else if (min == 279.4F) {
			if (max == 431.8F) {
				formatName = "ledger US";
				return;
			}
		}
		// A-series sizes in mm, starting with A0
		float shortSide = 841;
		float longSide = 1189;
		// Starting at A0 (841 by 1189), each pass halves the long side. The second pass gives 594
		// by 841, and i is 4 at 210 by 297, so the name is "A4".
		for (int i = 0; i < 8; i++) {
			if (shortSide == min && longSide == max) {
				formatName = "A" + i;
				return;
			}
			// The cast drops the fraction, so 1189 / 2 = 594.5 becomes 594.
			float nextShortSide = (int) (longSide / 2f);
			longSide = shortSide;
			shortSide = nextShortSide;
		}
		formatName = "custom paper format";
	}
}
