/*
 * Models the documentIdentifier node: its location attribute, which defaults to NUM, and its
 * character-data text, which is empty by default.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "documentIdentifier")
public class AltoDocumentIdentifier extends AltoNode
{
	public static final String TAG = "documentIdentifier";
	
	@Documented
	public String documentIdentifierLocation = "NUM";
	@Documented
	public String cdata = "";
}
