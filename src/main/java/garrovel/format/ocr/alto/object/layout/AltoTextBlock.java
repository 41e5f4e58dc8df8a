package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;

@Documented(title = "TextBlock")
public class AltoTextBlock extends AltoContent
{
	public static final String TAG = "TextBlock";

	/** Reference to the TextStyle object associated with this TextBlock. */
	@Documented
	public String STYLEREFS = "";
	/** The main area type (body, footnote, heading, etc.) of the block. */
	@Documented
	public String TYPE = "";

	/** Text block lines */
	@Documented
	public AltoTextLine[] lines = new AltoTextLine[]{};

	@Documented
	public String language = "";

	/** Add a text line
	@return New text line
	*/
	public AltoTextLine addTextLine()
	{
		// Appends and returns a new empty line.
		return updateArray("lines", new AltoTextLine());
	}
}
