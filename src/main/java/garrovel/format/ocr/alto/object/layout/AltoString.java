package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.Color3;
import garrovel.format.ocr.alto.AltoToOcdConverter;
import garrovel.format.ocr.alto.object.AltoPage;
import garrovel.format.ocr.alto.object.styles.AltoTextStyle;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

@Documented(title = "String")
public class AltoString extends AltoText
{
	public static final String TAG = "String";

	@Documented
	public String STYLEREFS = "";
	@Documented(kind = "false")
	public boolean WD = false;
	@Documented(kind = "-1.0")
	public float WC = -1f;
	@Documented
	public String CONTENT = "";
	@Documented
	public String SUBS_CONTENT = "";
	@Documented
	public String SUBS_TYPE = "";
	@Documented
	public String TYPE = "";

	/** Retrieve split style references
	@return Style references
	*/
	public String[] styleRefs()
	{
		// Splits STYLEREFS on whitespace; only the first is used for text style.
		return FluentString.splitWhitespace(STYLEREFS);
	}

	/** Retrieve the first text style reference
	@return Text style reference
	*/
	public String styleRef()
	{
		String srs[] = styleRefs();
		return srs.length > 0? srs[0] : null;
	}

	/** Retrieve a specific character
	@param index	Character index
	@return Single string or empty string
	*/
	public String charAt(int index)
	{
		// Returns an empty string when the index is at or past the end; a negative index throws.
		return index < size() ? "" + CONTENT.charAt(index) : "";
	}

	/** Check if ends with space
	@return True if it does
	*/
	public boolean endsWithSpace()
	{
		// On empty content size()-1 is -1, which reaches charAt and throws.
		return charAt(size() - 1).equals(" ");
	}

	/** Retrieve the amount of characters
	@return Amount of characters
	*/
	public int size()
	{
		return CONTENT.length();
	}

	/** Convert to OCD
	@param converter	Mother converter
	@param parent	Parent line
	@param middleSibling	Spaces following this string
	@return Converted object
	*/
	public OCDText ocdize(AltoToOcdConverter converter, AltoTextLine parent, DocumentList<AltoSpace> middleSibling)
	{
		float ppScaleX = converter.pageContext.scaleX;
		float ppScaleY = converter.pageContext.scaleY;
		OCDPage ocdPage = converter.pageContext.ocdPage;
		AltoPage altoPage = converter.pageContext.page;

		OCDText ocdText = new OCDText(ocdPage);
		AltoTextStyle altoTextStyle = altoPage.styles.text(styleRef());

		float fontSize = 12f;
		String fontName = "Times";

		/* Get the text font size and font style */
		if(altoTextStyle != null)
		{
			// Sizes below 1 fall back to 12.
			fontSize = altoTextStyle.FONTSIZE < 1f ? 12 : altoTextStyle.FONTSIZE;

			/* Map common font family names to the standard Times, Helvetica and Courier fonts */
			fontName = altoTextStyle.FONTFAMILY == null ? "Times" : altoTextStyle.FONTFAMILY;
			final String fontNameLower = fontName.toLowerCase();
			boolean bold, italic;
			// Family names are matched by substring, so any name containing "arial" maps to
			// Helvetica.
			if(fontNameLower.contains("times"))
			{
				fontName = "Times";
			}
			else if(fontNameLower.contains("arial") || fontNameLower.contains("helvetica"))
			{
				fontName = "Helvetica";
			}
			else if(fontNameLower.contains("courier"))
			{
				fontName = "Courier";
			}
			final String fontStyle = altoTextStyle.FONTSTYLE == null ? "" : altoTextStyle.FONTSTYLE.toLowerCase();
			bold = fontStyle.contains("bold");
			italic = fontStyle.contains("italic");
			/* Add variant of the font (Bold, Italic or both) */
			if(bold || italic)
				fontName += bold && italic ? "_BoldItalic" : bold ? "_Bold" : "_Italic";
		}

		ocdText.setFontsize(fontSize);
		ocdText.setFontname(fontName);
		// Trimming is stored back into CONTENT, so it persists after this call.
		ocdText.setUnicodes(CONTENT = CONTENT.trim());

		if(CONTENT.isEmpty())
		{
			Log.debug(this, ".ocdize - ooooops, empty content");
			return null;
		}

		if(!ocdText.string().isEmpty())
			ocdPage.document().needFont(fontName, ocdText.string() + " \u00b7");

		ocdText.setFillColor(Color3.TRANSPARENT);
		ocdText.setStrokeColor(Color3.TRANSPARENT);

		/* Add the new OCD text to the OCR map */
		converter.pageContext.ocrByText.put(ocdText, new OCDOcr(WD, WC, bounds(ppScaleX, ppScaleY), null));

		/* Set the xy-position of the text */
		float xPos = HPOS * ppScaleX;
		// Uses the bottom edge as the text baseline, e.g. VPOS 100 plus HEIGHT 20 at scale 0.5
		// gives 60.
		float yPos = (VPOS + HEIGHT) * ppScaleY;
		float textWidth = WIDTH * ppScaleX;

		/* Adjust y position in case of subscript characters */
		boolean isSubScript = false;
		for(char c : AltoToOcdConverter.encodedKey)
			if(CONTENT.indexOf(c) > -1)
			{
				isSubScript = true;
				break;
			}

		// Characters from the converter's encoded key lower the text by a quarter of the font
		// size.
		if(isSubScript)
			yPos += -0.25f * fontSize;

		/* Set the rest of the text properties */
		ocdText.setTransform(1, 0, 0, 1, xPos, yPos);
		ocdText.inferCS(textWidth);
		ocdText.setID("" + textID);
		ocdText.fontname();

		/* Register the font glyphs needed by the text */
		if(!ocdText.string().isEmpty())
			ocdPage.document().needFont(ocdText.fontname(), ocdText.string() + " \u00b7");

		/* If there is a space after this text, make sure it gets added to the CONTENT String too. */
		if(middleSibling.isPopulated()) CONTENT = CONTENT + " ";

		return ocdText;
	}
	
	public static void main(String[] args)
	{
		float f = 0f;
		Log.debug(AltoString.class, " - " + Float.toString(f));
	}

}
