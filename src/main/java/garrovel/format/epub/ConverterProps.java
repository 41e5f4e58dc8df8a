package garrovel.format.epub;

import unnamed.StyledProps;

/**
 * The options of the EPUB exports, such as "vec_graphics" for vector graphics or "toc_depth" for
 * the depth of the table of contents.
 */
public class ConverterProps extends StyledProps
{
	/** The options that a conversion starts from. */
	public ConverterProps defaults()
	{
		// Each setter overwrites its key, so calling defaults after setting options resets scale,
		// depth and split tag.
		scale(100);
		depth(2);
		splitTag("H1");
		return this;
	}

	/** The size of the pages, in percent. */
	public void scale(double percent) { put("scale", "" + percent); }
	public void setScale(double percent) { scale(percent); }

	/** The heading class that starts a new section. */
	public void splitTag(String tag) { put("split_tag", tag); }
	public void setHeadingTag(String tag) { splitTag(tag); }

	/** The levels of the table of contents. */
	public void depth(int depth) { put("toc_depth", depth); }
	public void setDepth(int depth) { depth(depth); }

	/**
	 * The comparison ignores case. An absent key reads as empty, so it matches only an empty
	 * value.
	 */
	public boolean is(String key, String value) { return get(key, "").equalsIgnoreCase(value); }

	/** The value split at the separator; none gives an empty array. */
	public String[] array(String key, String separator)
	{
		String value = trim(key);
		// The separator is quoted, so "." or "|" split literally rather than as a regex: "a|b"
		// with "|" gives [a, b].
		return value.isEmpty() ? new String[0] : value.split(java.util.regex.Pattern.quote(separator));
	}

	/** If the style sheet of each section goes into the section itself. */
	public boolean inlineCss() { return bool("inline_css", false); }

	/** If graphics are written as SVG rather than images. */
	public boolean svg() { return bool("vec_graphics", false); }

	/** Points added to each font size. */
	public float fontsizeDelta() { return floatValue("fontsize_delta", 0); }

	/** The device pixels of a CSS pixel that page images are rendered for. */
	public double pixelRatio() { return real("pixel_ratio", 1); }

	/** The scale of the page images against the pages. */
	public double ratioOr(double def) { return real("ratio", def); }

	/** If page images leave the text out, as when the text is written over them. */
	public boolean hasNoText() { return bool("no_text", false); }

	public boolean usePng() { return bool("png", false); }

	/**
	 * Used only for JPEG images; writeImage passes -1 for PNG.
	 */
	public double jpegQuality() { return real("jpeg_quality", 0.9); }
}
