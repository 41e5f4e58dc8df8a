/*
 * Models one ocrProcessingStep: a time, settings, a software child node and a growable array of
 * description strings.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "ocrProcessingStep")
public class AltoOCRStep extends AltoNode
{
	public static final String TAG = "ocrProcessingStep";

	@Documented(title = "processingDateTime")
	public String time = "";
	@Documented(title = "processingStepDescription")
	public String[] desc = new String[]{};
	@Documented(title = "processingStepSettings")
	public String settings = "";
	@Documented
	public AltoOCRSoft soft = new AltoOCRSoft();
	
	/**
	 * The field is named as the string "desc", so this call must be kept in step with the array
	 * field's name.
	 */
	public String addDesc(String desc)
	{
		return updateArray("desc", desc);
	}
}
