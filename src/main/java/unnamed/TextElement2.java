package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

import garrovel.common.graphics.Color3;

/**
 * Base class for styled text elements inside a text block.
 */
public abstract class TextElement2 extends Primitive {
	
	/**
	 * Text may be null until set; subclasses that use its length need it set before drawing.
	 */
	protected String text;
	protected String fontName = "sans-serif";
		
	/**
	 * Default size in the font's units when no size is set.
	 */
	protected float fontSize = 10;
	protected boolean bold = false;
	protected boolean italic = false;
	protected boolean superscript = false;
	protected boolean subscript = false;
	
	/**
	 * Color3 is returned as a java.awt.Color by getColor, so callers can use it directly with
	 * Graphics2D.
	 */
	protected Color3 color = Color3.BLACK;
	
	/**
	 * Compared against the view's selection offsets by subclasses when deciding selection drawing.
	 */
	protected int startLine = 0;
	protected int endLine = 0;
	/**
	 * Position of the containing line, kept apart from the start and end line range.
	 */
	protected int lineIndex = 0;
	
	/**
	 * Subclasses read the parent bounds while drawing, so this must be set before the first draw.
	 */
	protected TextBlock parent;
	
	/**
	 * Line index and range are fixed here; only the range has setters afterwards.
	 */
	public TextElement2(ElementKind kind, String id, int lineIndex, int startLine, int endLine) {
		super(kind, id);
		this.lineIndex = lineIndex;
		this.startLine = startLine;
		this.endLine = endLine;
	}
	
	/**
	 * Draw this element into the given graphics context, based on
	 * the view settings.
	 * 
	 * @param g2 target context
	 * @param settings view settings
	 */
	@Override
	public abstract void draw(Graphics2D g2, ViewSettings settings);

	/**
	 * Return the text of this chunk.
	 * @return text of this chunk
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Set the text of this chunk.
	 * @param s text of this chunk
	 */
	public void setText(String s) {
		this.text = s;
	}
	
	/**
	 * Return the font size of this text chunk.
	 * @return font size
	 */
	public float getFontSize() {
		return fontSize;
	}
	
	/**
	 * Set the font size of this text chunk.
	 * @param fontSize font size
	 */
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	
	/**
	 * Return whether or not this chunk is a superscript.
	 * @return whether this chunk is a superscript
	 */
	public boolean isSuperscript() {
		return superscript;
	}
	
	/**
	 * Return whether or not this chunk is a subscript.
	 * @return whether this chunk is a subscript
	 */
	public boolean isSubscript() {
		return subscript;
	}
	
	/**
	 * Return the name of the font used by this chunk.
	 * @return font name
	 */
	public String getFontName() {
		return fontName;
	}

	/**
	 * Set the name of the font used by this chunk.
	 * @param fontName font name
	 */
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	
	/**
	 * Return whether or not this text chunk is in bold.
	 * @return whether this text chunk is in bold
	 */
	public boolean isBold() {
		return bold;
	}
	
	/**
	 * Return whether or not this text chunk is in italic.
	 * @return whether this text chunk is in italic
	 */
	public boolean isItalic() {
		return italic;
	}
	
	/**
	 * Return the color of this text chunk.
	 * @return color of this text chunk
	 */
	public Color getColor() {
		return color;
	}
	
	/**
	 * Return the index of the line containing this chunk.
	 * @return index of the line containing this chunk
	 */
	public int getLineIndex() {
		return lineIndex;
	}
	
	/**
	 * Set the start line of this element.
	 * @param s start line of the element
	 */
	public void setStartLine(int s) {
		this.startLine = s;
	}
	
	/**
	 * @return the start line of this element
	 */
	public int getStartLine() {
		return startLine;
	}
	
	/**
	 * Set the end line of the element.
	 * @param e end line of the element
	 */
	public void setEndLine(int e) {
		this.endLine = e;
	}
	
	/**
	 * Return the end line of the element.
	 * @return end line of the element
	 */
	public int getEndLine() {
		return endLine;
	}
	
	public void setParent(TextBlock parent) {
		this.parent = parent;
	}
}
