/*
 * Describes one table cell: background color, grid column and row from/till indices, and
 * horizontal and vertical alignment, with borders from the bordered group base.
 */
package garrovel.format.ocr.omnipage.object.body.table;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.body.OmniBorderedGroup;

public class OmniCell extends OmniBorderedGroup {
	public static final String TAG = "cell";

	@Documented
	public String
		backColor = null;
	@Documented
	public int
		gridColFrom = 0,
		gridColTill = 0,
		gridRowFrom = 0,
		gridRowTill = 0;
	@Documented
	public String
		alignment = "",
		verticalAlignment = "";


}
