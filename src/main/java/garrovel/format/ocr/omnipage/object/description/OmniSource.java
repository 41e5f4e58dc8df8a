/*
 * Records source image data: file name, horizontal and vertical dpi, x and y size, and skew; the
 * four numeric size and dpi fields default to -1, skew to 0.
 */
package garrovel.format.ocr.omnipage.object.description;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.OmniNode;

public class OmniSource extends OmniNode {
	public static final String TAG = "source";

	@Documented
	public String file = "";
	@Documented
	public int dpix = -1;
	@Documented
	public int dpiy = -1;
	@Documented
	public int sizex = -1;
	@Documented
	public int sizey = -1;
	@Documented
	public int skew = 0;
}
