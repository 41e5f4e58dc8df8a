/*
 * Holds a page description: background color, source image info, theoretical page geometry and a
 * list of languages; the nested objects and the array start empty, not null.
 */
package garrovel.format.ocr.omnipage.object.description;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.OmniNode;

public class OmniDescription extends OmniNode {
	public static final String TAG = "description";
	@Documented
	public String backColor = "";
	@Documented
	public OmniSource source = new OmniSource();
	@Documented
	public OmniTheoreticalPage page = new OmniTheoreticalPage();
	@Documented(title = "language")
	public String[] language = new String[0];
}
