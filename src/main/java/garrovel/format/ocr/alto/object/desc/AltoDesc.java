/*
 * Holds the ALTO Description node: a measurement unit that defaults to pixel, plus source-image
 * and OCR-processing child nodes created along with it.
 */
package garrovel.format.ocr.alto.object.desc;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "Description")
public class AltoDesc extends AltoNode
{
	public static final String TAG = "Description";
	
	@Documented(title = "MeasurementUnit")
	public String measurementUnit = "pixel";
	@Documented
	public AltoSrcImgInfo img = new AltoSrcImgInfo();
	@Documented
	public AltoOCR ocr = new AltoOCR();
}
