package unnamed;

import java.util.HashMap;

/**
 * The options of a PDF being written: "colorspace" ("rgb", or "cmyk" for CMYK colors), and
 * "binarize" (a gray threshold; images turn black and white), "graphics" (false leaves paths
 * out) and "sampling" (images scaled down by it), which apply once enabled.
 */
@SuppressWarnings("serial")
public class PdfOptions extends HashMap<String, Object>
{
	private boolean enabled = false;

	public void set(String key, Object value)
	{
		put(key, value);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/** "cmyk" or "rgb"; the same String instance is given for each, so it may be compared by ==. */
	public String getColorSpace()
	{
		// Any other value, a missing one included and whatever its case, gives "rgb".
		return "cmyk".equalsIgnoreCase(String.valueOf(get("colorspace"))) ? "cmyk" : "rgb";
	}

	public int getInt(String key, int def)
	{
		Object v = get(key);
		// Until enabled, and for a missing or non-numeric value, the default is given; a fraction
		// is cut, so 2.7 gives 2.
		return enabled && v instanceof Number ? ((Number) v).intValue() : def;
	}

	public boolean getBoolean(String key, boolean def)
	{
		Object v = get(key);
		// Like getInt: the default until enabled or when the value is not a Boolean.
		return enabled && v instanceof Boolean ? (Boolean) v : def;
	}
}
