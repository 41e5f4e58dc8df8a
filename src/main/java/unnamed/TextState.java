/*
 * Holds text-drawing parameters and the text and line matrices, and advances the text matrix as
 * glyphs are shown. setFont resolves the font from the document resources and records whether it
 * writes vertically. showText then uses the font, size, scale, spacing and rise to place each
 * glyph and return the positions in page space. copy duplicates the state, passing the matrices
 * through copy() while sharing font and resources.
 */
package unnamed;


import garrovel.common.interfaces.Glyph;
import garrovel.common.collection.CharCodeList;

public class TextState extends BaseState
{
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;

	protected float charSpace;
	protected float wordSpace;
	protected float scale;
	protected float leading;
	protected float fontSize;
	protected float textRise;
	protected boolean fill = true;
	protected boolean stroke = false;
	protected int renderingMode = MODE_ZERO;

	protected BoxContent textMatrix;
	protected BoxContent lineMatrix;
	/**
	 * 1 for vertical fonts, 0 otherwise; showText uses it to pick matrix entries 0-1 or 2-3 as the
	 * advance direction.
	 */
	protected int vertical = 0;
	protected PdfFont font;
	protected String fontName;
	protected Resources resources;

	public TextState(Resources rs)
	{
		super("TextState", rs);

		resources = rs;
		charSpace = 0f;
		wordSpace = 0f;
		scale = 1f;
		leading = 0f;
		fontSize = 1f;
		textRise = 0f;
		textMatrix = new BoxContent();
		lineMatrix = new BoxContent();
		vertical = 0;
	}

	public void resetMatrices()
	{
		textMatrix = new BoxContent();
		lineMatrix = new BoxContent();
	}

	/**
	 * Sets the matrices to the same value.
	 *
	 * @param matrix The new matrix value
	 */
	public void setMatrices(BoxContent matrix)
	{
		textMatrix = matrix.copy();
		lineMatrix = matrix.copy();
	}

	public void setFont(String font)
	{
		fontName = font;

		this.font = document().getResources().getFonts().get(font);

		// When the lookup gives null, writing is horizontal and showText falls back to the default
		// face.
		vertical = (this.font != null && this.font.isVertical()) ? 1 : 0;
	}

	public void setRenderingMode(int mode)
	{
		// Modes 0, 2, 4 and 6 fill, and 1, 2, 5 and 6 stroke; mode 2 does both, while 3 and 7 do
		// neither.
		fill = mode == MODE_ZERO || mode == 2 || mode == 4 || mode == 6;
		stroke = mode == MODE_ONE || mode == 2 || mode == 5 || mode == 6;

		renderingMode = mode;
	}

	public int getRenderingMode()
	{
		return this.renderingMode;
	}

	public void translate(double x, double y)
	{
		// Maps (x, y) through the line matrix entries at indices 0-5 to get the new line start,
		// which is applied to both matrices.
		double tX = lineMatrix.get(0) * x + lineMatrix.get(2) * y + lineMatrix.get(4);
		double tY = lineMatrix.get(1) * x + lineMatrix.get(3) * y + lineMatrix.get(5);
		lineMatrix.translate(tX, tY);
		textMatrix.translate(tX, tY);
	}

	public Polyline2 showText(RenderContext context, double superScript)
	{
		// Glyph-space matrix: horizontal scaling widens only x, and the rise shifts y.
		BoxContent f1 = new BoxContent(fontSize * scale, 0, 0, fontSize, 0, textRise);

		BoxContent f = f1.multiply(textMatrix.multiply(resources.pageMatrix));

		context.fontSize = fontSize;

		// Taken from the text matrix before any glyph advances it.
		context.textMatrix = new BoxContent(scale, 0, 0, 1, 0, 0).multiply(this.textMatrix.multiply(resources.pageMatrix));

		CharCodeList glyphs = context.glyphs;
		Polyline2 result = new Polyline2();

		int index = 0;
		boolean vert = vertical == 1;
		// Vertical advances ignore horizontal scaling.
		float tScale = vert ? 1 : scale;

		if (glyphs.isEmpty())
		{
			// With no glyphs, only the superscript adjustment moves the text matrix.
			double tX = -superScript * fontSize * tScale;
			textMatrix.translateBy(tX * textMatrix.get(vertical * 2), tX * textMatrix.get(vertical * 2 + 1));
		}
		else
		{
			for (int i = 0; i < glyphs.length(); i++)
			{
				// Each glyph's start point is appended before its advance, so n glyphs give n+1
				// points.
				result.append(f.toPoint());

				int c = glyphs.codeAt(i);
				double w = 0;
				if (font == null)
				{
					FontFace def = FontFace.DEFAULT.scaled(1.0);
					w = def.measure(new int[] {c});
				}
				else if (font != null)
				{
					// Records the code in the font's usage set as a side effect.
					font.usage().usedCodes.add(c);
					Glyph glyph = font.glyph(c);
					w = vert ? glyph.verticalAdvance() : glyph.advance();
				}
				double wordSpace =
					(c == 32) ? this.wordSpace : 0;
				// Example: width 0.5, size 12, char space 1, scale 1 and a non-space code give an
				// advance of 7.
				double m = (w * fontSize + wordSpace + charSpace) * tScale;

				index++;
				if (index == glyphs.length())
				{ // add the end point after the last glyph
					result.append(f1.multiply(textMatrix.translatedBy(m * textMatrix.get(vertical * 2), m * textMatrix.get(vertical * 2 + 1)).multiply(resources.pageMatrix)).toPoint());

					// The superscript shift applies only to the final advance, after the end point
					// is taken.
					m -= superScript * fontSize * tScale;
				}
				// Moves along the text matrix's x-axis entries, or its y-axis entries when
				// vertical.
				textMatrix.translateBy(m * textMatrix.get(vertical * 2), m * textMatrix.get(vertical * 2 + 1));

				// Recomputed so the next glyph starts at the advanced position.
				f = f1.multiply(textMatrix.multiply(resources.pageMatrix));
			}
		}

		return result;
	}

	public double getScale()
	{
		return this.scale;
	}

	public void setCharSpace(float cs)
	{
		charSpace = cs;
	}

	public void setWordSpace(float ws)
	{
		wordSpace = ws;
	}

	public void setScale(float s)
	{
		scale = s;
	}

	public void setLeading(float l)
	{
		leading = l;
	}

	public void setFontSize(float fs)
	{
		fontSize = fs;
	}

	public void setTextRise(float tr)
	{
		textRise = tr;
	}

	public double getFontSize()
	{
		return fontSize;
	}


	public double getLeading()
	{
		return leading;
	}

	public PdfFont getFont()
	{
		return font;
	}

	public boolean isFill()
	{
		return fill;
	}

	public boolean isStroke()
	{
		return stroke;
	}

	public TextState copy()
	{
		// Font and resources stay shared references; only the matrices go through copy().
		TextState result = new TextState(resources);

		result.charSpace = charSpace;
		result.wordSpace = wordSpace;
		result.scale = scale;
		result.leading = leading;
		result.fontSize = fontSize;
		result.textRise = textRise;

		result.fill = fill;
		result.stroke = stroke;
		result.renderingMode = renderingMode;

		result.textMatrix = textMatrix.copy();
		result.lineMatrix = lineMatrix.copy();
		result.vertical = vertical;

		result.font = font;
		result.fontName = fontName;

		return result;
	}

	@Override
	public String sticker()
	{
		return "TextState";
	}

	@Override
	public String toString()
	{
		return "TextState\n" +
			"Fontname[" + fontName + "]\n" +
			"CharSpace[" + charSpace + "]\n" +
			"WordSpace[" + wordSpace + "]\n" +
			"Scale[" + scale + "]\n" +
			"Leading[" + leading + "]\n" +
			"FontSize[" + fontSize + "]\n" +
			"TextRise[" + textRise + "]\n" +
			"Fill[" + fill + "]\n" +
			"Stroke[" + stroke + "]\n" +
			"RenderingMode[" + renderingMode + "]\n" +
			"TextMatrix" + this.textMatrix + "\n" +
			"LineMatrix" + this.lineMatrix;
	}
}
