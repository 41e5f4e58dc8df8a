/*
 * Names the "tab" element, inheriting every field of the tabs element it extends.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniTab extends OmniTabs {
	public static final String TAG = "tab";

}
