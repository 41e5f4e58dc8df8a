package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import garrovel.common.collection.CharCodeList;

/**
 * What a drawing of page content hands on: for a PDF page read, the codes of a string and the
 * font size and text matrix they are shown with; for a PDF page written, its resources and the
 * fonts and images it uses.
 */
public class RenderContext
{
	public CharCodeList glyphs;
	public float fontSize;
	public BoxContent textMatrix;
	private Resources resources;
	/** The fonts and images of the page written, by resource name. */
	public final Map<String, PdfFont> fonts = new LinkedHashMap<>();
	public final Map<String, Integer> xObjects = new LinkedHashMap<>();

	/**
	 * No resources: getResources() gives null.
	 */
	public RenderContext()
	{
	}

	public RenderContext(Resources resources)
	{
		this.resources = resources;
	}

	public Resources getResources()
	{
		return resources;
	}

	public void addFont(PdfFont font)
	{
		// Keyed "F" plus the id, so id 3 gives "F3"; a font with an id already present replaces
		// the earlier one.
		fonts.put("F" + font.getId(), font);
	}

	public void addXObject(int index, String name)
	{
		// Keyed by name, so a name added twice keeps the later index but its first place in the
		// order.
		xObjects.put(name, index);
	}
}
