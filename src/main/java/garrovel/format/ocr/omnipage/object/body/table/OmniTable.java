/*
 * Models a table element with layout attributes, a grid, and child nodes expected to be cells.
 * cells filters children down to cells, logging and skipping any other tag. addOCDLine draws a
 * red, semi-transparent, 1-wide line across the table's extent onto OCD content.
 */
package garrovel.format.ocr.omnipage.object.body.table;

import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.format.ocr.omnipage.OmniConverter;
import garrovel.format.ocr.omnipage.object.body.OmniBorderedGroup;
import garrovel.format.ocr.omnipage.object.body.OmniPaintable;
import garrovel.ocd.object.OCDContent;

import unnamed.LineSegment;

public class OmniTable extends OmniBorderedGroup {
	public static final String TAG = "table";

	@Documented
	public String
		alignment = "";
	@Documented
	public int
		li = 0,
		ri = 0,
		spaceBefore = 0,
		spaceAfter = 0,
		fli = 0;
	@Documented
	public String
		lsp = "";
	@Documented
	public int
		lspExact = 0;
	@Documented
	public String
		language = "en";
	@Documented
	public boolean forcedEOF = false;
	@Documented
	public String
		id = "";
	@Documented
	public OmniGrid grid = new OmniGrid();

	/**
	 * Builds a fresh array on each call; it is empty when no child is a cell.
	 */
	public OmniCell[] cells() {
		DocumentList<OmniCell> list = new DocumentList();
		for(OmniPaintable node:nodes) {
			if(node.is(OmniCell.TAG)) {
				list.add((OmniCell) node);
			} else {
				Log.debug(this,".cells - unexpected tag: "+node.tag);
			}
		}
		return list.toArray(new OmniCell[0]);
	}

	/**
	 * px is converted with OmniConverter.toOcd; a vertical line runs at x = px from the table's
	 * top to its bottom, a horizontal one at y = px from its left to its right.
	 */
	public void addOCDLine(OCDContent page, int px, boolean vertical) {
		page.newPath().path(vertical? LineSegment.vertical(OmniConverter.toOcd(px), ocdTop(), ocdBottom()):LineSegment.horizontal(ocdLeft(), ocdRight(), OmniConverter.toOcd(px))).strokeWidth(1).strokeColor(Color3.RED.alpha(0.8)).path();
	}
}
