package garrovel.format.ocr.alto.object.styles;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.font.SVGFont;

/**
 * A font family, size and style, named by its ID.
 */
@Documented(title = "TextStyle")
public class AltoTextStyle extends AltoNode
{
	@Documented
	public String ID = "";
	@Documented
	public String FONTFAMILY = "";
	@Documented
	public float FONTSIZE = 0;
	@Documented
	public String FONTSTYLE = "";

	public AltoTextStyle() {}

	/** The style of the text's font, such as Times_BoldItalic at 12 giving Times, 12, "bold italics". */
	public AltoTextStyle(String id, OCDText text)
	{
		ID = id;
		// Underscores become hyphens before the family lookup.
		FONTFAMILY = SVGFont.FontFamily(text.fontname().replace('_', '-'));
		// Rounded to one decimal, such as 11.96 giving 12.0.
		FONTSIZE = Math.round(text.scaledFontsize() * 10) / 10f;
		// trim drops the trailing space when only bold: "bold".
		FONTSTYLE = ((text.isBold() ? "bold " : "") + (text.isItalic() ? "italics" : "")).trim();
	}

	/** The key of the style's font, the same for styles that differ only by ID. */
	public String hash()
	{
		// The size prints as a float, such as "Times|12.0|bold".
		return FONTFAMILY + "|" + FONTSIZE + "|" + FONTSTYLE;
	}
}
