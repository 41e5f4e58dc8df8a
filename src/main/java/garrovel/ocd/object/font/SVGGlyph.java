package garrovel.ocd.object.font;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

import garrovel.common.interfaces.Glyph;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDNode;

import unnamed.Outline;
import unnamed.VectorPoint;

/**
 * A glyph of an SVG font: its character code, its advance and its outline in font units, y up as
 * in SVG fonts. A remap gives the characters the glyph stands for when it was misread.
 */
public class SVGGlyph extends OCDNode implements Glyph
{
	public static final String TAG = "glyph";

	public int code;
	public SVGFont font;
	public float horizAdvX, vertAdvY;
	public Outline path = new Outline();
	protected int[] remap;

	public SVGGlyph(SVGFont font)
	{
		super(TAG, font);
		this.font = font;
	}

	public SVGGlyph(SVGFont font, int code, float horizAdvX, Shape outline)
	{
		this(font);
		this.code = code;
		this.horizAdvX = horizAdvX;
		this.vertAdvY = font.unitsPerEm;
		if (outline != null) path = new Outline(outline);
	}

	@Override
	public String code()
	{
		// The remap's code points become the text, so a misread glyph yields the characters it
		// stands for.
		return remap == null ? unicode() : new String(remap, 0, remap.length);
	}

	public String unicode()
	{
		return new String(Character.toChars(code));
	}

	@Override
	public String name()
	{
		return "uni" + Integer.toHexString(code);
	}

	public boolean hasRemap()
	{
		return remap != null && remap.length > 0;
	}

	public void setRemap(int[] codes)
	{
		// An empty array counts as no remap, so hasRemap and code agree. The clone keeps later
		// changes to the caller's array out of the glyph.
		remap = codes == null || codes.length == 0 ? null : codes.clone();
	}

	public void setRemap(String s)
	{
		setRemap(s == null ? null : s.codePoints().toArray());
	}

	/** The advance as a fraction of the font size. */
	public float horizAdvX()
	{
		return width();
	}

	/** The outline at a font size of 1, y down, origin on the baseline. */
	public Shape path()
	{
		return path(1);
	}

	/** The outline at the font size, y down, origin on the baseline. */
	@Override
	public Outline path(double size)
	{
		// Font units become the size, and y is flipped from up to down. With unitsPerEm 1000 and
		// size 12, s is 0.012 and the point (500, 700) goes to (6, -8.4), above the baseline.
		double s = size / font.unitsPerEm;
		return new Outline(AffineTransform.getScaleInstance(s, -s).createTransformedShape(path));
	}

	@Override
	public float width()
	{
		return horizAdvX / font.unitsPerEm;
	}

	@Override
	public float height()
	{
		// A zero vertical advance counts as a full em, giving a height of 1.
		return (vertAdvY == 0 ? font.unitsPerEm : vertAdvY) / font.unitsPerEm;
	}

	@Override
	public VectorPoint vertOrigin()
	{
		return new VectorPoint(width() / 2, font.ascent());
	}

	@Override
	public int override()
	{
		// With a remap its first code point stands for the glyph.
		return hasRemap() ? remap[0] : code;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("unicode", unicode());
		writer.writeAttribute("horiz-adv-x", num(horizAdvX));
		// The advance is left out when it equals the value readAttributes would default to, or is
		// zero.
		if (vertAdvY != 0 && vertAdvY != font.unitsPerEm) writer.writeAttribute("vert-adv-y", num(vertAdvY));
		writer.writeAttribute("d", OCD.path2xml(path, 2));
		if (hasRemap()) writer.writeAttribute("remap", new String(remap, 0, remap.length));
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		String u = take("unicode");
		// Only the first code point is kept; a missing or empty unicode gives 0.
		code = u == null || u.isEmpty() ? 0 : u.codePointAt(0);
		horizAdvX = take("horiz-adv-x", font.horizAdvX);
		vertAdvY = take("vert-adv-y", font.unitsPerEm);
		path = OCD.xml2path(take("d"), true);
		setRemap(take("remap"));
	}

	static String num(float v)
	{
		// Whole values lose their ".0": 500.0 gives "500", while 512.5 stays "512.5".
		return v == Math.rint(v) ? Integer.toString((int) v) : Float.toString(v);
	}
}
