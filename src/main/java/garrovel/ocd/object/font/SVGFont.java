package garrovel.ocd.object.font;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * An SVG font of a document, an entry under fonts/: its metrics in font units and its glyphs by
 * character. Font names carry the weight and style, such as "Times-BoldItalic".
 */
public class SVGFont extends OCDNode
{
	public static final String TAG = "font";
	public static final String[] WEIGHTS = {"normal", "bold", "100", "200", "300", "400", "500", "600", "700", "800", "900"};
	public static final String[] STYLES = {"normal", "italic", "oblique"};

	/**
	 * One font per name for the whole program, never dropped; guarded by the synchronized
	 * system().
	 */
	private static final Map<String, SVGFont> SYSTEM = new LinkedHashMap<>();
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	public String entryPath;
	public String fontFamily;
	public String fontWeight = "normal", fontStyle = "normal";
	public float unitsPerEm = 1000, ascent = 800, descent = 200, horizAdvX = 500;

	protected String fontname;
	protected final Map<Integer, SVGGlyph> glyphs = new LinkedHashMap<>();
	private Font awt;

	public SVGFont()
	{
		this(null);
	}

	public SVGFont(OCDNode parent)
	{
		super(TAG, parent);
	}

	// ---- names ----

	public static boolean isBold(String fontname)
	{
		// A substring match, so "demi" in any part of the name counts as bold.
		return fontname != null && fontname.toLowerCase().matches(".*(bold|black|heavy|semibold|demi).*");
	}

	public static boolean isItalic(String fontname)
	{
		return fontname != null && fontname.toLowerCase().matches(".*(italic|oblique|slanted).*");
	}

	/** The family of the font name: the name without its weight and style suffix. */
	public static String FontFamily(String fontname)
	{
		if (fontname == null) return null;
		// "XYZ+Times-Bold" gives "Times"; without a hyphen trailing style words go, "Arial Bold"
		// giving "Arial".
		String f = fontname.contains("+") ? fontname.substring(fontname.indexOf('+') + 1) : fontname;
		int i = f.indexOf('-');
		return i > 0 ? f.substring(0, i) : f.replaceAll("(?i)[ ,]*(bold|italic|oblique|regular)+$", "");
	}

	public static String Postfix(boolean bold, boolean italic)
	{
		return bold && italic ? "-BoldItalic" : bold ? "-Bold" : italic ? "-Italic" : "";
	}

	public static String Rename(String family, boolean bold, boolean italic)
	{
		return FontFamily(family) + Postfix(bold, italic);
	}

	public String fontname() { return fontname; }

	public void setFontname(String name)
	{
		fontname = name;
		fontFamily = FontFamily(name);
		// Only raises weight and style from the name, never resets them to normal; the entry path
		// is set only the first time.
		if (isBold(name)) fontWeight = "bold";
		if (isItalic(name)) fontStyle = "italic";
		if (entryPath == null) entryPath = "fonts/" + name + ".svg";
	}

	public String filename() { return entryPath == null ? fontname + ".svg" : entryPath.substring(entryPath.lastIndexOf('/') + 1); }
	public void setEntryPath(String path) { entryPath = path; }
	public void setEntryFilename(String name) { entryPath = "fonts/" + name; }
	public String weight() { return fontWeight; }
	public String style() { return fontStyle; }
	public void setWeight(String w) { fontWeight = w; }
	public void setStyle(String s) { fontStyle = s; }

	/** The weight as a number, 400 for normal and 700 for bold. */
	public int intWeight()
	{
		// Names such as "lighter" that are not numbers give 400.
		switch (fontWeight == null ? "normal" : fontWeight)
		{
			case "normal": return 400;
			case "bold": return 700;
			default:
				try
				{
					return Integer.parseInt(fontWeight);
				}
				catch (NumberFormatException e)
				{
					return 400;
				}
		}
	}

	// ---- metrics and glyphs ----

	/** Ascent and descent as parts of the em. */
	public float ascent() { return ascent / unitsPerEm; }
	public float descent() { return descent / unitsPerEm; }

	public void add(SVGGlyph glyph)
	{
		glyphs.put(glyph.code, glyph);
	}

	public DocumentList<SVGGlyph> glyphs()
	{
		return new DocumentList<>(glyphs.values());
	}

	public SVGGlyph[] glyphArray()
	{
		return glyphs.values().toArray(new SVGGlyph[0]);
	}

	public boolean canDisplay(int[] codes)
	{
		for (int c : codes) if (!glyphs.containsKey(c)) return false;
		return true;
	}

	/**
	 * The glyph of the character; a font made from the system fonts makes it when asked, others
	 * give an empty glyph of the default advance.
	 */
	public SVGGlyph glyph(int code)
	{
		SVGGlyph g = glyphs.get(code);
		// Glyphs made from a system font are kept; the empty default glyph is new on each call and
		// never stored.
		if (g == null && awt != null) add(g = make(code));
		return g != null ? g : new SVGGlyph(this, code, horizAdvX, null);
	}

	private SVGGlyph make(int code)
	{
		GlyphVector v = awt.createGlyphVector(FRC, new String(Character.toChars(code)));
		// Flipped because AWT's y grows downward while SVG glyph outlines grow upward.
		java.awt.Shape outline = java.awt.geom.AffineTransform.getScaleInstance(1, -1).createTransformedShape(v.getGlyphOutline(0));
		return new SVGGlyph(this, code, v.getGlyphMetrics(0).getAdvance(), outline);
	}

	/**
	 * A font drawn from the system font closest to the name (serif, sans serif or monospaced, with
	 * its weight and style), whose glyphs are made as they are asked for.
	 */
	public static synchronized SVGFont system(String fontname)
	{
		SVGFont f = SYSTEM.get(fontname);
		if (f == null)
		{
			String n = fontname.toLowerCase();
			// Families are guessed from keywords in the name; any other name falls to serif.
			String family = n.matches(".*(courier|mono|consol).*") ? Font.MONOSPACED
				: n.matches(".*(arial|helvetica|sans|swiss|verdana|tahoma|calibri).*") ? Font.SANS_SERIF : Font.SERIF;
			int style = (isBold(fontname) ? Font.BOLD : 0) | (isItalic(fontname) ? Font.ITALIC : 0);
			f = new SVGFont();
			f.setFontname(fontname);
			// Size 1000 matches the default units per em, so AWT metrics and outlines are already
			// in font units.
			f.awt = new Font(family, style, 1000);
			java.awt.font.LineMetrics m = f.awt.getLineMetrics("Hg", FRC);
			f.ascent = m.getAscent();
			f.descent = m.getDescent();
			f.horizAdvX = 500;
			SYSTEM.put(fontname, f);
		}
		return f;
	}

	/** A font of the same name and metrics holding the glyphs of the text only. */
	public SVGFont subset(String text)
	{
		SVGFont f = new SVGFont();
		f.setFontname(fontname);
		// Copied after setFontname so the source's weight and style override those guessed from
		// the name.
		f.fontWeight = fontWeight;
		f.fontStyle = fontStyle;
		f.unitsPerEm = unitsPerEm;
		f.ascent = ascent;
		f.descent = descent;
		f.horizAdvX = horizAdvX;
		f.complete(text, this);
		return f;
	}

	/** Adds the glyphs of the text that the font lacks, from the system font of its name. */
	public void complete(String text)
	{
		complete(text, system(fontname));
	}

	private void complete(String text, SVGFont from)
	{
		if (text == null) return;
		text.codePoints().forEach(c -> {
			// Glyphs the font already has are kept as they are.
			if (!glyphs.containsKey(c))
			{
				SVGGlyph g = from.glyph(c);
				// From a source of 1000 units to one of 2048, advances and outlines scale by
				// 2.048.
				float s = unitsPerEm / from.unitsPerEm;
				java.awt.Shape p = g.path == null ? null : java.awt.geom.AffineTransform.getScaleInstance(s, s).createTransformedShape(g.path);
				SVGGlyph copy = new SVGGlyph(this, c, g.horizAdvX * s, p);
				add(copy);
			}
		});
	}

	// ---- XML ----

	@Override
	public Collection<? extends OCDNode> children()
	{
		return glyphs();
	}

	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("font-family", fontname);
		writer.writeAttribute("units-per-em", SVGGlyph.num(unitsPerEm));
		writer.writeAttribute("ascent", SVGGlyph.num(ascent));
		writer.writeAttribute("descent", SVGGlyph.num(descent));
		writer.writeAttribute("horiz-adv-x", SVGGlyph.num(horizAdvX));
		writer.writeAttribute("font-weight", fontWeight);
		writer.writeAttribute("font-style", fontStyle);
		super.writeAttributes(writer);
		// The glyphs are returned to be written as child elements.
		return children();
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		String n = take("font-family");
		// Read before weight and style, so explicit attributes override what the name suggests.
		if (n != null) setFontname(n);
		unitsPerEm = take("units-per-em", 1000);
		ascent = take("ascent", 800);
		descent = take("descent", 200);
		horizAdvX = take("horiz-adv-x", 500);
		String w = take("font-weight"), s = take("font-style");
		if (w != null) fontWeight = w;
		if (s != null) fontStyle = s;
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		// Children other than glyphs are ignored.
		return SVGGlyph.TAG.equals(reader.tag()) ? new SVGGlyph(this) : null;
	}

	@Override
	public void endChild(XmlChild child)
	{
		if (child instanceof SVGGlyph) add((SVGGlyph) child);
	}
}
