/*
 * Holds a table grid's column and row values, documented as gridCol and gridRow; both start as
 * empty arrays rather than null.
 */
package garrovel.format.ocr.omnipage.object.body.table;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.OmniNode;

public class OmniGrid extends OmniNode {
	public static final String TAG = "gridTable";
	@Documented(title="gridCol")
	public Integer[] cols;
	@Documented(title="gridRow")
	public Integer[] rows;

	public OmniGrid() {
		this.cols = new Integer[0];
		this.rows = new Integer[0];
	}
}
