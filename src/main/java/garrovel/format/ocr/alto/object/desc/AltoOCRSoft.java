/*
 * Models the processingSoftware node as four strings, each empty by default; the Documented titles
 * give the element names, which differ from the shorter field names.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "processingSoftware")
public class AltoOCRSoft extends AltoNode
{
	public static final String TAG = "processingSoftware";
	
	@Documented(title = "softwareCreator")
	public String creator = "";
	@Documented(title = "softwareName")
	public String name = "";
	@Documented(title = "softwareVersion")
	public String version = "";
	@Documented(title = "applicationDescription")
	public String desc = "";
}
