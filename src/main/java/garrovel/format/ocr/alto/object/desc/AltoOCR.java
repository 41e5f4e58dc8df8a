/*
 * Models the OCRProcessing node: an empty ID plus one processing step created along with the node.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "OCRProcessing")
public class AltoOCR extends AltoNode
{
	public static final String TAG = "OCRProcessing";

	@Documented
	public String ID = "";
	
	@Documented
	public AltoOCRStep step = new AltoOCRStep();
}
