/*
 * Carries tab-stop attributes: alignment, position, leader character and leader, defaulting to
 * null or zero when the input sets nothing.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniTabs extends OmniPaintable {
	public static final String TAG = "tabs";

	@Documented
	public String
		alignment = null;
	@Documented
	public int
		position = 0;
	@Documented
	public String
		leaderChar = null;
	@Documented
	public int
		leader = 0;

}
