package garrovel.format.ocr.alto.object.styles;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

/**
 * A paragraph style, named by its ID.
 */
@Documented(title = "ParagraphStyle")
public class AltoParaStyle extends AltoNode
{
	/**
	 * The ID that STYLEREFS name; empty until read.
	 */
	@Documented
	public String ID = "";
}
