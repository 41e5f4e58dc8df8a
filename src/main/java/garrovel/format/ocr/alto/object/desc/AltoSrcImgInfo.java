/*
 * Models sourceImageInformation: file name and file identifier strings, both empty by default,
 * plus a documentIdentifier child node created along with this node.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "sourceImageInformation")
public class AltoSrcImgInfo extends AltoNode
{
	public static final String TAG = "sourceImageInformation";
	
	@Documented(title = "fileName")
	public String fileName = "";
	@Documented(title = "fileIdentifier")
	public String fileIdentifier = "";
	@Documented
	public AltoDocumentIdentifier documentIdentifier = new AltoDocumentIdentifier();
}
