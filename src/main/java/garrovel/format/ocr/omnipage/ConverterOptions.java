package garrovel.format.ocr.omnipage;

import garrovel.common.collection.PropertyMap;

/**
 * The options of the OmniPage to OCD conversion, set as text values such as "true".
 */
public class ConverterOptions extends PropertyMap
{
	/** If the scan image is left out of the pages. */
	public boolean dropBackground() { return bool("drop_background", false); }

	/** The page box "x y width height" that replaces the page size of the description. */
	public String viewbox(String def) { return get("viewbox", def); }

	/** If table grids are drawn as lines. */
	public boolean tablesEnabled() { return bool("tables", false); }

	/** If the rectangles of shapes become paths. */
	public boolean shapesEnabled() { return bool("shapes", false); }

	/** If font sizes are rounded to whole points. */
	public boolean roundsFontSize() { return bool("font_round_size", false); }
}
