package unnamed;

import java.util.HashMap;

/**
 * A class representing a text element
 *
 */
public class TextElement extends Element2 {

	/** Content of text element **/
	private String content = null;

	/** Label for the text element **/
	private String label = null;

	/** Font family **/
	private String fontFamily;

	/** Font style **/
	private String fontStyle;

	/** Alignment of text **/
	private int alignment = 0;

	/** Full font description **/
	private StyleOverride font;

	/** Map of all fonts in the text element **/
	private HashMap<String, StyleOverride> fonts = new HashMap<>();

	/** Word wrapping **/
	private boolean wrapping = true;

	/**
	 * Constructor for the text element
	 */
	public TextElement() {
		// Text elements start with null content and caption and with wrapping on.
		super(ElementType.TEXT);
	}

	/**
	 * Returns the content
	 *
	 * @return the content
	 */
	@Override
	public String getText() {
		return content;
	}

	/**
	 * Sets the content
	 *
	 * @param content
	 */
	@Override
	public void setText(final String content) {
		this.content = content;
	}

	/**
	 * Returns the caption (label)
	 *
	 * @return the label
	 */
	@Override
	public String getCaption() {
		return label;
	}

	/**
	 * Sets the caption (label)
	 *
	 * @param label
	 */
	@Override
	public void setCaption(final String label) {
		this.label = label;
	}

	/**
	 * Returns the fontFamily
	 *
	 * @return the fontFamily
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * Sets the fontFamily
	 *
	 * @param fontFamily
	 *            the fontFamily to set
	 */
	public void setFontFamily(final String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * Returns the fontStyle
	 *
	 * @return the fontStyle
	 */
	public String getFontStyle() {
		return fontStyle;
	}

	/**
	 * Sets the fontStyle
	 *
	 * @param fontStyle
	 *            the fontStyle to set
	 */
	public void setFontStyle(final String fontStyle) {
		this.fontStyle = fontStyle;
	}

	/**
	 * Returns the alignment
	 *
	 * @return the alignment
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * Sets the alignment
	 *
	 * @param alignment
	 *            the alignment to set
	 */
	public void setAlignment(final int alignment) {
		this.alignment = alignment;
	}

	/**
	 * Returns the font
	 *
	 * @return the font
	 */
	public StyleOverride getFont() {
		return font;
	}

	/**
	 * Sets the font
	 *
	 * @param font
	 *            the font to set
	 */
	public void setFont(final StyleOverride font) {
		this.font = font;
	}

	/**
	 * Add a font to the list of fonts
	 *
	 * @param name
	 *            Name of font
	 * @param font
	 *            Font
	 */
	public void putFont(final String name, final StyleOverride font) {
		// A second font with the same name replaces the first.
		this.fonts.put(name, font);
	}

	/**
	 * Find a font
	 *
	 * @param name
	 *            Name of font
	 * @return Found font
	 */
	public StyleOverride findFont(final String name) {
		// Returns null when no font has this name.
		return fonts.get(name);
	}

	/**
	 * Set wrapping
	 *
	 * @param wrapping
	 *            Word wrapping
	 */
	public void setWrapping(final boolean wrapping) {
		this.wrapping = wrapping;
	}

	/**
	 * Returns the wrapping
	 *
	 * @return the wrapping
	 */
	public boolean isWrapping() {
		return wrapping;
	}
}
