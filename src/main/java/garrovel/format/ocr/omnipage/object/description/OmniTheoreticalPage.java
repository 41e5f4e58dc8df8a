/*
 * Stores theoretical page geometry: a size string, four margins, an x and y offset, and width and
 * height. Every integer field starts at -1 and size at an empty string.
 */
package garrovel.format.ocr.omnipage.object.description;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.OmniNode;

public class OmniTheoreticalPage extends OmniNode {
	public static final String TAG = "theoreticalPage";

	@Documented
	public String size = "";
	@Documented
	public int marginLeft = -1;
	@Documented
	public int marginTop = -1;
	@Documented
	public int marginRight = -1;
	@Documented
	public int marginBottom = -1;
	@Documented
	public int offsetX = -1;
	@Documented
	public int offsetY = -1;
	@Documented
	public int width = -1;
	@Documented
	public int height = -1;
}
