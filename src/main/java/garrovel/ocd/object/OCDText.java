package garrovel.ocd.object;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import garrovel.common.collection.Command;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.UnicodeArray;
import garrovel.common.interfaces.Glyph;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.font.SVGFont;

import unnamed.Bounds3;
import unnamed.Polyline2;
import unnamed.VectorPoint;

/**
 * A run of characters set in one font along a baseline. The transform places the origin of the
 * baseline; each glyph advances by its font width times the font size, plus its char space, times
 * the horizontal scale.
 */
public class OCDText extends OCDPaintableLeaf
{
	public static final String TAG = "text";

	public String fontname = "Times";
	public float fontsize = 10;
	public float xScale = 1;
	/**
	 * setUnicodes keeps this in step with chars.
	 */
	public UnicodeArray unicodes = new UnicodeArray("");
	/** The name of a form field the text stands for, if any. */
	public String field;

	protected String chars = "";
	/**
	 * There is one char space per char. setUnicodes pads the array with zeros or cuts it to the
	 * new length.
	 */
	protected float[] cs = new float[0];
	protected float scriptDx = 0, scriptDy = 0, scriptScale = 1;
	protected String mode, decoration;

	public OCDText(OCDNode parent)
	{
		super(TAG, parent);
		// Opaque black, as ARGB.
		fill = 0xFF000000;
	}

	public OCDText(OCDTextLine line, String chars, String fontname, float fontsize)
	{
		this(line);
		setUnicodes(chars);
		this.fontname = fontname;
		this.fontsize = fontsize;
	}

	// ---- characters ----

	public String string()
	{
		return chars;
	}

	public String glyphString()
	{
		return chars;
	}

	public String htmlString()
	{
		return chars.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public UnicodeArray unicodes()
	{
		return unicodes;
	}

	public void setUnicodes(String s)
	{
		chars = s == null ? "" : s;
		unicodes = new UnicodeArray(chars);
		// Arrays.copyOf keeps the existing spaces and pads with 0 or truncates.
		if (cs.length != chars.length()) cs = java.util.Arrays.copyOf(cs, chars.length());
	}

	public void setUnicodes(UnicodeArray u)
	{
		setUnicodes(u.toString());
	}

	public int length() { return chars.length(); }
	public int nbOfChars() { return chars.length(); }
	public boolean isEmpty() { return chars.isEmpty(); }
	public char charAt(int i) { return chars.charAt(i); }
	public boolean startsWithSpace() { return chars.startsWith(" "); }
	public boolean endsWithSpace() { return chars.endsWith(" "); }
	public boolean startsWithHardReturn() { return chars.startsWith("\n"); }
	public boolean startsWithSoftReturn() { return chars.startsWith("\u2028"); }

	public float percentageOfDigits()
	{
		int n = 0;
		for (char c : chars.toCharArray()) if (Character.isDigit(c)) n++;
		// Empty text gives 0 rather than the NaN of 0 / 0.
		return chars.isEmpty() ? 0 : n / (float) chars.length();
	}

	/** Appends a space, set in the same font. */
	public void addSpace()
	{
		setUnicodes(chars + " ");
	}

	// ---- font ----

	public String fontname() { return fontname; }
	public String fontname(String def) { return fontname == null ? def : fontname; }
	public float fontsize() { return fontsize; }
	public float fs() { return fontsize * scriptScale; }
	public float scriptSize() { return fontsize * scriptScale; }
	/** The font size as it shows on the page, after the transform. */
	public float scaledFontsize() { return (float) (fontsize * Math.hypot(m[2], m[3])); }
	public void setFontname(String name) { fontname = name; }
	public void setFont(String name) { fontname = name; }
	public void setFontsize(double size) { fontsize = (float) size; }
	public void setScaleX(double scale) { xScale = (float) scale; }
	public boolean isBold() { return SVGFont.isBold(fontname); }
	public boolean isItalic() { return SVGFont.isItalic(fontname); }

	public float scriptDx() { return scriptDx; }
	public float scriptDy() { return scriptDy; }
	public float scriptScale() { return scriptScale; }
	public void setScriptDx(float v) { scriptDx = v; }
	public void setScriptDy(float v) { scriptDy = v; }
	public void setScriptScale(float v) { scriptScale = v; }
	/**
	 * Both need a reduced size; the sign of scriptDy tells whether the text is above or below the
	 * baseline.
	 */
	public boolean isSuperscript() { return scriptScale < 1 && scriptDy < 0; }
	public boolean isSubscript() { return scriptScale < 1 && scriptDy > 0; }
	public String mode() { return mode; }
	public void setMode(String mode) { this.mode = mode; }
	public String decoration() { return decoration; }
	public void setDecoration(String d) { decoration = d; }

	/** The font of the document by that name, else one made from the system fonts. */
	public SVGFont font()
	{
		OCDDocument doc = document();
		SVGFont font = doc == null ? null : doc.fontHandler.get(fontname);
		return font == null ? SVGFont.system(fontname) : font;
	}

	/**
	 * Makes sure the document holds a font for this text, taking the glyphs it needs from the
	 * system fonts.
	 */
	public void ensureFont()
	{
		OCDDocument doc = document();
		// needFont may answer another name, so fontname is replaced with what it returns.
		if (doc != null) fontname = doc.needFont(fontname, chars);
	}

	public Glyph[] glyphs()
	{
		SVGFont font = font();
		Glyph[] g = new Glyph[chars.length()];
		// There is one glyph per char of the string, in step with cs.
		for (int i = 0; i < g.length; i++) g[i] = font.glyph(chars.charAt(i));
		return g;
	}

	/** Sum of the glyph widths, in em. */
	public float glyphsWidth()
	{
		float w = 0;
		for (Glyph g : glyphs()) w += g.width();
		return w;
	}

	// ---- spacing ----

	public float[] charSpaces()
	{
		return cs.clone();
	}

	public void setCharSpaces(float[] spaces)
	{
		cs = java.util.Arrays.copyOf(spaces, chars.length());
	}

	public void setCharSpaces(float space)
	{
		cs = new float[chars.length()];
		java.util.Arrays.fill(cs, space);
	}

	/** The advance of each glyph along the baseline, in text units. */
	public float[] shifts(Glyph[] glyphs)
	{
		float[] s = new float[glyphs.length];
		float size = scriptSize();
		// An example: glyph width 0.5 em, size 10, cs 1 and xScale 1 give an advance of 6. Glyphs
		// past the end of cs get no space.
		for (int i = 0; i < s.length; i++) s[i] = (glyphs[i].width() * size + (i < cs.length ? cs[i] : 0)) * xScale;
		return s;
	}

	/**
	 * The char spaces that make the glyphs span the width: the difference is shared evenly.
	 */
	public float[] inferCS(float width, float size, Glyph[] glyphs)
	{
		float w = 0;
		for (Glyph g : glyphs) w += g.width() * size;
		float[] s = new float[glyphs.length];
		// The gap is shared evenly: a width of 30 over glyphs totalling 24 in three glyphs gives 2
		// each. No glyphs give an empty array, with no division.
		if (glyphs.length > 0) java.util.Arrays.fill(s, (width - w) / glyphs.length);
		return s;
	}

	/** Spreads the glyphs so that they span the width, given in text units. */
	public void inferCS(float width)
	{
		// shifts multiplies the spaces by xScale, so the width is divided by it first. A zero
		// scale is treated as 1 to avoid dividing by zero.
		float[] s = inferCS(width / (xScale == 0 ? 1 : xScale), scriptSize(), glyphs());
		setCharSpaces(s);
	}

	/** Width of the text in text units, before the transform. */
	public float width()
	{
		float w = 0;
		for (float s : shifts(glyphs())) w += s;
		return w;
	}

	public double computeWidth()
	{
		return width();
	}

	/**
	 * The glyph origins on the page, one point more than glyphs for the end of the last one.
	 */
	public Polyline2 coords(float[] shifts)
	{
		Polyline2 p = new Polyline2(0);
		float x = scriptDx;
		// The loop runs shifts.length + 1 times. The last point is the end of the last glyph.
		for (int i = 0; i <= shifts.length; i++)
		{
			Point2D pt = awt().transform(new Point2D.Float(x, scriptDy), null);
			p.append(pt.getX(), pt.getY());
			if (i < shifts.length) x += shifts[i];
		}
		return p;
	}

	public Polyline2 coords()
	{
		return coords(shifts(glyphs()));
	}

	public VectorPoint coordAt(int i)
	{
		Polyline2 p = coords();
		return new VectorPoint(p.xAt(i), p.yAt(i));
	}

	public VectorPoint origin()
	{
		return new VectorPoint(x(), y());
	}

	public VectorPoint lastPoint()
	{
		Polyline2 p = coords();
		return new VectorPoint(p.endX(), p.endY());
	}

	public float lastX()
	{
		return coords().endX();
	}

	/**
	 * Sets the char spaces from glyph origins measured on the page (a list of points, one per
	 * glyph and one for the end).
	 */
	public void updateCS(Polyline2 points)
	{
		Glyph[] g = glyphs();
		float scale = (float) Math.hypot(m[0], m[1]) * (xScale == 0 ? 1 : xScale);
		float[] s = new float[g.length];
		for (int i = 0; i < g.length && i + 1 < points.size(); i++)
			s[i] = (float) (Math.hypot(points.xAt(i + 1) - points.xAt(i), points.yAt(i + 1) - points.yAt(i)) / (scale == 0 ? 1 : scale) - g[i].width() * scriptSize());
		setCharSpaces(s);
	}

	@SuppressWarnings("rawtypes")
	public void updateCS(DocumentList points)
	{
		Polyline2 p = new Polyline2(0);
		for (Object o : points)
		{
			Point2D pt = (Point2D) o;
			p.append(pt.getX(), pt.getY());
		}
		// An empty list leaves the char spaces unchanged.
		if (p.size() > 0) updateCS(p);
	}

	/** Angle of the baseline in radians. */
	public double rotation()
	{
		return Math.atan2(m[1], m[0]);
	}

	// ---- boxes ----

	@Override
	protected Rectangle2D localBox()
	{
		return localBox(0, chars.length());
	}

	protected Rectangle2D localBox(int from, int to)
	{
		float[] s = shifts(glyphs());
		float x0 = scriptDx, x1;
		// from and to are clamped to the glyph count, so a range past the end stops at the last
		// glyph.
		for (int i = 0; i < from && i < s.length; i++) x0 += s[i];
		x1 = x0;
		for (int i = Math.max(0, from); i < to && i < s.length; i++) x1 += s[i];
		SVGFont font = font();
		float size = scriptSize();
		float asc = font.ascent() * size, desc = font.descent() * size;
		// min and abs keep the width positive when the advances are negative.
		return new Rectangle2D.Float(Math.min(x0, x1), scriptDy - asc, Math.abs(x1 - x0), asc + desc);
	}

	public Bounds3 bounds(int from, int to)
	{
		Rectangle2D r = awt().createTransformedShape(localBox(from, to)).getBounds2D();
		return new Bounds3(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public Bounds3[] glyphBounds()
	{
		Bounds3[] b = new Bounds3[chars.length()];
		for (int i = 0; i < b.length; i++) b[i] = bounds(i, i + 1);
		return b;
	}

	public Bounds3 textBounds()
	{
		return bounds();
	}

	/** The outlines of the glyphs as paths on the page, in the colour of the text. */
	public DocumentList<OCDPath> ocdPaths()
	{
		DocumentList<OCDPath> l = new DocumentList<>();
		Glyph[] g = glyphs();
		float[] s = shifts(g);
		float x = scriptDx;
		for (int i = 0; i < g.length; i++)
		{
			java.awt.geom.AffineTransform at = awt();
			at.translate(x, scriptDy);
			// xScale stretches the outline across only, as it does the advance.
			at.scale(xScale, 1);
			OCDPath p = new OCDPath(parent());
			p.setPath(at.createTransformedShape(g[i].path(scriptSize())));
			p.fill = fill;
			p.zOrder = zOrder;
			p.clipID = clipID;
			l.add(p);
			x += s[i];
		}
		return l;
	}

	/** One text a character, each placed where its glyph stands. */
	public DocumentList<OCDText> characterize()
	{
		DocumentList<OCDText> list = new DocumentList<>();
		float[] s = shifts(glyphs());
		float x = 0;
		for (int i = 0; i < chars.length(); i++)
		{
			OCDText t = copy();
			t.setUnicodes(chars.substring(i, i + 1));
			// Each one-char copy keeps its own char space.
			t.cs = new float[]{i < cs.length ? cs[i] : 0};
			// x starts at 0 because each copy keeps scriptDx and adds it itself when placed.
			Point2D p = awt().transform(new Point2D.Float(x, 0), null);
			t.setXY(p.getX(), p.getY());
			list.add(t);
			x += s[i];
		}
		return list;
	}

	// ---- structure ----

	public OCDTextLine textLine()
	{
		OCDNode p = parent();
		return p instanceof OCDTextLine ? (OCDTextLine) p : null;
	}

	public OCDTextBlock textBlock()
	{
		OCDTextLine l = textLine();
		return l == null ? null : l.textBlock();
	}

	/**
	 * Applies an edit command: "font-family:" or "font-name:", "font-size:", "color:",
	 * "border-color:", "border-width:", "field", "text-script:" (subscript, superscript or normal),
	 * "text-decoration:" (underline, line-through, both or normal). Other keys change nothing.
	 */
	public void command(Command command)
	{
		String v = command.stringValue();
		switch (command.key)
		{
			case "font-name:":
			case "font-family:": fontname = v; break;
			case "font-size:": fontsize = toFloat(v, fontsize); break;
			case "color:": fill = color(v); break;
			case "border-color:": strokeColor = color(v); break;
			case "border-width:": strokeWidth = toFloat(v, strokeWidth); break;
			case "field": field = v; break;
			case "text-script:":
				// Any value other than "normal" shrinks the text to 0.6. At size 10 a subscript
				// drops by 2 and a superscript rises by 3.5.
				scriptScale = "normal".equals(v) ? 1 : 0.6f;
				scriptDy = "subscript".equals(v) ? 0.2f * fontsize : "superscript".equals(v) ? -0.35f * fontsize : 0;
				break;
			case "text-decoration:": decoration = "normal".equals(v) ? null : v; break;
		}
	}

	@Override
	public OCDText copy()
	{
		OCDText t = new OCDText(parent());
		copyTo(t);
		return t;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDText)
		{
			OCDText t = (OCDText) node;
			t.fontname = fontname;
			t.fontsize = fontsize;
			t.xScale = xScale;
			t.field = field;
			// setUnicodes comes first because it resizes the target's cs; the clone then replaces
			// it.
			t.setUnicodes(chars);
			t.cs = cs.clone();
			t.scriptDx = scriptDx;
			t.scriptDy = scriptDy;
			t.scriptScale = scriptScale;
			t.mode = mode;
			t.decoration = decoration;
		}
		return node;
	}

	// ---- XML ----

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("font", fontname);
		writer.writeAttribute("size", num(fontsize));
		writer.writeAttribute("chars", chars);
		boolean spaced = false;
		// cs is written only when some space is not zero.
		for (float f : cs) spaced |= f != 0;
		if (spaced) writer.writeAttribute("cs", nums(cs));
		if (xScale != 1) writer.writeAttribute("scale-x", num(xScale));
		if (scriptScale != 1 || scriptDx != 0 || scriptDy != 0) writer.writeAttribute("script", nums(scriptDx, scriptDy, scriptScale));
		if (mode != null) writer.writeAttribute("mode", mode);
		if (decoration != null) writer.writeAttribute("decoration", decoration);
		if (field != null) writer.writeAttribute("field", field);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		String f = take("font");
		if (f != null) fontname = f;
		fontsize = take("size", fontsize);
		// A missing "chars" attribute gives empty text through setUnicodes.
		setUnicodes(take("chars"));
		float[] s = toFloats(take("cs"));
		// Read after chars, so setCharSpaces fits the spaces to the new length.
		if (s.length > 0) setCharSpaces(s);
		// A missing "scale-x" resets the scale to 1.
		xScale = take("scale-x", 1);
		float[] sc = toFloats(take("script"));
		if (sc.length == 3)
		{
			scriptDx = sc[0];
			scriptDy = sc[1];
			scriptScale = sc[2];
		}
		mode = take("mode");
		decoration = take("decoration");
		field = take("field");
	}

	public garrovel.common.fx.shapes.FxPath fx()
	{
		return fx(false, false, -1);
	}

	/**
	 * The glyph outlines in page units, or with boxes the glyph boxes; filled in the colour of the
	 * text when color is -1, else in that ARGB colour, and in orange with highlight.
	 */
	public garrovel.common.fx.shapes.FxPath fx(boolean highlight, boolean boxes, int color)
	{
		java.awt.geom.Path2D.Float all = new java.awt.geom.Path2D.Float(java.awt.geom.Path2D.WIND_NON_ZERO);
		if (boxes)
			for (Bounds3 b : glyphBounds()) all.append(b, false);
		else
		{
			Glyph[] glyphs = glyphs();
			float[] shifts = shifts(glyphs);
			float x = scriptDx, size = scriptSize();
			for (int i = 0; i < glyphs.length; i++)
			{
				java.awt.Shape outline = glyphs[i] == null ? null : glyphs[i].path(size);
				if (outline != null)
				{
					java.awt.geom.AffineTransform at = awt();
					at.translate(x, scriptDy);
					at.scale(xScale, 1);
					all.append(at.createTransformedShape(outline), false);
				}
				x += shifts[i];
			}
			// the decoration as OCDPage.paint draws it, a sixteenth of the size thick
			String d = String.valueOf(decoration);
			if (d.contains("underline"))
				all.append(awt().createTransformedShape(new java.awt.geom.Rectangle2D.Float(scriptDx, scriptDy + size / 8 - size / 32, x - scriptDx, size / 16)), false);
			if (d.contains("line-through"))
				all.append(awt().createTransformedShape(new java.awt.geom.Rectangle2D.Float(scriptDx, scriptDy - size * 0.3f - size / 32, x - scriptDx, size / 16)), false);
		}
		garrovel.common.fx.shapes.FxPath p = fxPath(all);
		p.setStroke(null);
		// A null fill paints opaque black. The true flag keeps the alpha of the ARGB value.
		p.setFill(highlight ? javafx.scene.paint.Color.ORANGERED : new garrovel.common.graphics.Color3(new java.awt.Color(color != -1 ? color : fill == null ? 0xFF000000 : fill, true)).fx());
		return p;
	}
}
