package garrovel.format.ocr.alto.object.styles;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

/**
 * The text and paragraph styles of a page, which strings, lines and blocks name in STYLEREFS.
 */
@Documented(title = "Styles")
public class AltoStyles extends AltoNode
{
	@Documented
	public AltoTextStyle[] text = new AltoTextStyle[0];
	@Documented
	public AltoParaStyle[] para = new AltoParaStyle[0];

	/** The text style of the ID, or null. */
	public AltoTextStyle text(String id)
	{
		// A linear scan where the first match wins when IDs repeat. A null id matches nothing.
		for(AltoTextStyle style : text)
			if(style.ID.equals(id))
				return style;
		return null;
	}
}
